package com.talmelin.core.utils;

import com.talmelin.core.managers.LocalizationManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

@SuppressWarnings({"SameParameterValue", "unused", "WeakerAccess"})
public class StringUtils {

    /* Private */

    private static String convertCase(String text, boolean isCamelCase) {
        // Drops underscores and uppercases the following letter; with isCamelCase true the first
        // letter is lowercased, so "book_title" gives "bookTitle", or "BookTitle" in Pascal mode.
        StringBuilder output = new StringBuilder();
        boolean upCaseNext = isCamelCase;

        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c == '_') {
                // Setting false means the next letter is uppercased.
                upCaseNext = false;
            } else if(upCaseNext) {
                output.append(Character.toLowerCase(c));
            } else {
                output.append(Character.toUpperCase(c));
                upCaseNext = true;
            }
        }
        return output.toString();
    }

    /* Public */

    public static String capitalizeFirstLetter(String input) {
        if (null == input || input.isEmpty())
            return input;
        else
            return input.substring(0, 1).toUpperCase() + input.substring(1);
    }

    public static boolean endsWithIgnoreCase(String str, String suffix) {
        // An empty suffix always matches, even for a null str.
        if (isEmpty(suffix))
            return true;
        if (isEmpty(str) || suffix.length() > str.length())
            return false;
        String end = str.substring( str.length() - suffix.length());
        return (end.toLowerCase().endsWith(suffix.toLowerCase()));
    }

    /**
     * Get a localized message.
     *
     * @param key the key to translate
     * @return localized message
     */
    public static String getString(String key) {
        return LocalizationManager.getInstance().translateString(key);
    }

    /**
     * Method to check if string is blank.
     *
     * @param source cs
     * @return true if the string is null or contains only whitespace
     */
    public static boolean isBlank(final String source) {
        return (null == source || source.trim().length() == 0);
    }

    public static boolean isEmpty(final CharSequence cs) {
        return null == cs || cs.length() == 0;
    }

    public static String md5(final String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] hashBytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // Bytes below 0x10 produce a single hex digit without padding, so the result can
                // be shorter than 32 characters.
                sb.append(Integer.toHexString(b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get the extension (including the dot i.e : ".html") from a path.
     *
     * @param path Full path
     * @return the extension a path.
     */
    public static String pathExtension(String path) {
        int index = path.lastIndexOf(".");
        // With no dot the whole path is returned, not an empty string.
        return (-1 != index) ? path.substring(index) : path;
    }

    /**
     * Remove the extension from a path
     *
     * @param path full path
     * @return the full path without extension (ie. path without last dot and extension).
     */
    @SuppressWarnings("unused")
    public static String removePathExtension(String path) {
        int index = path.lastIndexOf(".");
        return (-1 != index) ? path.substring(0, index) : path;
    }

    // Returns up to range characters either side of each case-insensitive match, marked with "..."
    // where cut; a snippet starts no earlier than the end of the previous match to avoid repeating
    // text.
    public static ArrayList<String> substringsArround(String source, String pattern, int range) {
        ArrayList<String> results = new ArrayList<>();
        String input = source.toLowerCase();
        String lowerPattern = pattern.toLowerCase();
        int searchPatternIndex = 0;
        int utilized = 0;
        while (-1 != (searchPatternIndex = input.indexOf(lowerPattern,searchPatternIndex))) {
            // For example, a match at 50 with range 20 gives snippet start 30, unless the previous
            // match ended later.
            int begin = StrictMath.max(utilized, Math.max(searchPatternIndex - range, 0));
            // The end is measured from the match start, so a pattern longer than range is
            // truncated.
            int end = searchPatternIndex + range;
            if (end > source.length())
                end = source.length();

            String result = source.substring(begin, end);
            if (begin > 0)
                result = "..." + result;
            if (end < source.length())
                result = result + "...";

            results.add(result);
            utilized = searchPatternIndex + pattern.length();
            // Advancing by one allows overlapping matches; an empty pattern yields one snippet per
            // position plus one at the end.
            searchPatternIndex ++;
        }
        return results;
    }

    /**
     * Converts to camel case.
     *
     * @param text the text to convert
     * @return the converted text
     */
    public static String toCamelCase(final String text) {
        return convertCase(text, true);
    }

    /**
     * @param source cs
     * @return the string in lowercase
     */
    public static String toLowerCase(final String source) {
        return source.toLowerCase();
    }

    /**
     * Converts to pascal case.
     *
     * @param text the text to convert
     * @return the converted text
     */
    public static String toPascalCase(String text) {
        return convertCase(text, false);
    }
}
