/*
 * Helpers for HTML text: they turn it into a Spanned for views, splice extra markup into the head
 * section of a page string, and reduce markup to its text via Jsoup.
 */
package com.talmelin.core.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import org.jsoup.Jsoup;

public class HtmlUtils {
    public enum Position {
        BEGIN,
        END
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From API 24 the legacy mode flag keeps the same result as the older single-argument call
        // used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String insertHeadData(String source, String data, Position pos) {
        String result = source;
        switch (pos) {
            case BEGIN: {
                // Data goes after the '>' that closes the first tag starting with <head, so
                // attributes stay intact: "<head id=a><title>" with data D gives "<head
                // id=a>D<title>". A missing marker leaves the source unchanged.
                int begin, posHead = result.indexOf("<head");
                if (posHead != -1) {
                    posHead = result.indexOf(">", posHead);
                    if (posHead != -1) {
                        begin = posHead + 1;
                        result = result.substring(0, begin) + data + result.substring(begin);
                    }
                }
                break;
            }
            case END:
                int posHead = result.indexOf("</head>");
                if (posHead != -1) {
                    result = result.substring(0, posHead) + data + result.substring(posHead);
                }
                break;
            default:
        }
        return result;
    }

    public static String removeHtml(String text) {
        return Jsoup.parse(text).text();
    }
}
