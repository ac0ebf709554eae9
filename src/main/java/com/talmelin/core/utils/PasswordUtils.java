/*
 * Returns true when a password fails the registration rules: one special character or underscore,
 * one uppercase letter, and a length from the configured minimum to 50.
 */
package com.talmelin.core.utils;

import com.talmelin.core.managers.ConfigManager;

@SuppressWarnings("WeakerAccess")
public class PasswordUtils {

    /* Public */

    public static boolean isInvalidPassword(String password) {
        PasswordValidator validator = PasswordValidator.buildValidator(
                true,
                true,
                false,
                ConfigManager.getInstance().getConfigApp().screens.register.password_min_length.getValue(),
                50);
        return !validator.validatePassword(password);
    }
}
