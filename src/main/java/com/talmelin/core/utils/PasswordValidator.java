package com.talmelin.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a password regex and checks passwords against it.
 * The following password-related properties can be used in the passwordRegex:
 * Size length - the acceptable number of characters, where the user cannot exceed the matching limits to validate it.
 * Uppercase - at least one uppercase letter.
 * Numeric - at least one digit.
 * Special characters - at least one character such as $ @ ! ~ etc.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class PasswordValidator {

    // Single shared instance; the regex lives in a static field, so each build replaces the rules
    // for every caller.
    private static final PasswordValidator instance = new PasswordValidator();

    /* Private */

    private static String passwordRegex = null;

    /* Life Cycle */

    private PasswordValidator(){}

    /* Methods */

    public static PasswordValidator buildValidator(boolean isSpecialCharacterRequired, boolean isUpperCaseRequired, boolean isNumberRequired, int minLength, int maxLength) {
        StringBuilder sb = new StringBuilder();
        // Opening group with an empty lookahead that always matches; the real checks follow.
        sb.append("((?=.*)");

        if (isSpecialCharacterRequired)
            sb.append("(?=.*?([^\\w\\s]|_))");

        if (isUpperCaseRequired)
            sb.append("(?=.*[A-Z])");

        if (isNumberRequired)
            sb.append("(?=.*\\d)");

        // "." does not match line terminators, so a password containing a newline fails.
        sb.append( ".{" + minLength + "," + maxLength + "})");

        passwordRegex = sb.toString();

        return instance;
    }

    public static boolean validatePassword(String password) {
        // Must follow buildValidator, otherwise the regex is null and compile throws.
        Pattern pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }
}
