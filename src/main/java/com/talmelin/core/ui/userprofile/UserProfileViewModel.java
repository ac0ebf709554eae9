/*
 * Holds the profile values that UserProfileFragment displays, read from UsersManager when it is
 * constructed and again by updateInfos. It also holds a map of pending edits keyed by field name,
 * which the fragment fills when the user saves. normalizeNames runs after each load to fill in
 * missing names and the username.
 */
package com.talmelin.core.ui.userprofile;

import androidx.lifecycle.ViewModel;

import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;

public class UserProfileViewModel extends ViewModel {

    /**
     * A raw map of pending edits. Adding the same key again replaces the earlier value, and
     * hasChanges reports whether any edit is pending.
     */
    private final HashMap changes = new HashMap();

    private String username;
    private String identity;
    private String email;
    private String firstName = null;
    private String lastName = null;

    public UserProfileViewModel() {

        UsersManager usersManager = UsersManager.getInstance();

        // Both username and identity start as the display name.
        this.username = usersManager.getDisplayName();
        this.identity = usersManager.getDisplayName();
        // A non-blank watermark takes the place of the email.
        this.email = StringUtils.isBlank(usersManager.getWatermark()) ? usersManager.getEmail() : usersManager.getWatermark();
        this.firstName = usersManager.getFirstname();
        this.lastName = usersManager.getLastname();

        this.normalizeNames();
    }

    /**
     * When either name is missing, both are taken from the identity, split at its last space. For
     * example, "A B C" gives first name "A B" and last name "C", and a value with no space becomes
     * the first name with an empty last name. A null username falls back to the email when the
     * email has no "@".
     */
    private void normalizeNames() {

        // split the display name into first and last name when they are missing
        if ( (this.firstName == null || this.lastName == null) && this.identity != null ) {
            int spaceSeparator = this.identity.lastIndexOf(" ");
            if (spaceSeparator == -1) {
                this.firstName = this.identity;
                this.lastName = "";
            } else {
                this.firstName = this.identity.substring(0, spaceSeparator);
                this.lastName = this.identity.substring(spaceSeparator + 1);
            }
        }

        if ( this.username == null && this.email != null && !this.email.contains("@")) {
            this.username = this.email;
        }

    }

    public void addChange(String key, Object value) {
        this.changes.put(key, value);
    }

    public boolean containsChange(String key) {
        return this.changes.containsKey(key);
    }

    public Object getChange(String key) {
        return this.changes.get(key);
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public boolean hasChanges() {
        return !this.changes.isEmpty();
    }

    public void removeChange(String key) {
        this.changes.remove(key);
    }

    /**
     * Reloads the same values as the constructor, but leaves the pending edits untouched.
     */
    public void updateInfos() {

        UsersManager usersManager = UsersManager.getInstance();

        this.username = usersManager.getDisplayName();
        this.identity = usersManager.getDisplayName();
        this.email = StringUtils.isBlank(usersManager.getWatermark()) ? usersManager.getEmail() : usersManager.getWatermark();
        this.firstName = usersManager.getFirstname();
        this.lastName = usersManager.getLastname();

        this.normalizeNames();
    }

}
