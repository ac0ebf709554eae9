/*
 * Splits a URL at its first '#': the page is the part before it and the anchor is the rest
 * including the '#', so "a.html#top" gives "a.html" and "#top". A null URL gives a null page, an
 * empty anchor and no anchor.
 */
package com.talmelin.core.utils;

public class UrlUtils {
    public static String extractPageFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('#');
        if (index != -1) {
            return url.substring(0, index);
        }
        return url;
    }

    public static boolean hasAnchor(String url) {
        if (url == null) {
            return false;
        }
        return url.indexOf('#') != -1;
    }

    public static String extractAnchorFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int index = url.indexOf('#');
        if (index != -1) {
            return url.substring(index);
        }
        return "";
    }
}
