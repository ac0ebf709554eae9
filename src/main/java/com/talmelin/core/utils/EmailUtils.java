/*
 * Checks form input against Android's standard email address pattern.
 */
package com.talmelin.core.utils;

import android.util.Patterns;

/**
 * Email address checks for the user forms.
 */
public class EmailUtils {

    /**
     * True when the whole text, without surrounding spaces, is one email address. Null or blank
     * text is not valid.
     */
    public static boolean isValidEmail(String email) {
        if (StringUtils.isBlank(email)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
