/*
 * Base for user form screens. An email is the identifier only when login_type contains "email" and
 * not "username"; otherwise isInvalidEmail is always false. Usernames are checked against a fixed
 * character set, and config or language change events are ignored here.
 */
package com.talmelin.core.ui;

import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.EmailUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UserFormActivity extends BaseActivity {

    @Override
    public abstract void setUI();

    public boolean isEmailIdentifier() {
        return ConfigManager.getInstance().getConfigApp().screens.login.login_type.contains("email") && !ConfigManager.getInstance().getConfigApp().screens.login.login_type.contains("username");
    }

    public boolean isInvalidEmail(String email) {
        return isEmailIdentifier() && !EmailUtils.isValidEmail(email);
    }

    public boolean isUsernameValid(String username) {
        // One or more of letters, digits and _ @ . + -, so an empty string fails. "a.b@c" matches,
        // "a b" does not.
        final String USERNAME_REGEX = "^[a-zA-Z0-9_@.+-]+$";
        Pattern pattern = Pattern.compile(USERNAME_REGEX);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    @Override
    public void onEvent(ConfigChangedEvent event) {
    }

    @Override
    public void onEvent(LanguageChangedEvent event) {
    }

}
