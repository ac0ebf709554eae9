/*
 * Keeps the user's language and desk sorter preferences in the per-user UserPreferences database
 * and syncs them with the server. getUserPreferences fetches the server list and passes each entry
 * to applyPreference, which stores it locally without sending it back and posts a change event for
 * sorters. The save methods store a value locally and, when needSend is true, push it under its
 * legacy key; nothing is sent while offline. Keys come in a legacy and a DBN spelling, linked by
 * mapLegacyToDbn. The static languageChanged flag lets a language chosen before login override the
 * server's value.
 */
package com.talmelin.core.managers;

import android.util.Log;

import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.UserPreferencesQuery;
import com.talmelin.core.apis.v2.user.APIUserPreference;
import com.talmelin.core.apis.v2.user.APIUserPreferences;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.events.UsersPrefChangedEvent;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public class UserPreferencesManager {

    // legacy backend keys
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_DESK_SHELF_SORTER = "deskBookSorter";
    public static final String KEY_DESK_STORE_SORTER = "deskStoreSorter";
    public static final String KEY_DESK_ASSIGNMENT_SORTER = "deskAssignmentSorter";

    // DBN backend keys
    public static final String KEY_DBN_USER_LANGUAGE = "USER_LANGUAGE";
    public static final String KEY_DBN_DESK_BOOK_SORTER = "DESK_BOOK_SORTER";
    public static final String KEY_DBN_DESK_STORE_SORTER = "DESK_STORE_SORTER";
    public static final String KEY_DBN_DESK_ASSIGNMENT_SORTER = "DESK_ASSIGNMENT_SORTER";

    /**
     * Set by languageChangedBeforeLogin and cleared by the first server language that is applied
     * afterwards.
     */
    private static boolean languageChanged = false;

    /**
     * Double-brace initialisation: an anonymous HashMap subclass filled once when the class loads,
     * mapping each legacy key to its DBN counterpart.
     */
    public static final HashMap<String, String> mapLegacyToDbn = new HashMap<String, String>() {{
        put(KEY_DESK_SHELF_SORTER, KEY_DBN_DESK_BOOK_SORTER);
        put(KEY_DESK_STORE_SORTER, KEY_DBN_DESK_STORE_SORTER);
        put(KEY_DESK_ASSIGNMENT_SORTER, KEY_DBN_DESK_ASSIGNMENT_SORTER);
        put(KEY_LANGUAGE, KEY_DBN_USER_LANGUAGE);
    }};

    public static void languageChangedBeforeLogin() {
        languageChanged = true;
    }

    private static boolean isLanguageChanged() {
        return languageChanged;
    }

    public static void resetLanguageChange() {
        languageChanged = false;
    }

    /**
     * The three strings are joined without a separator and hashed with String.hashCode, so the id
     * can be negative, and ("ab", "c", v) and ("a", "bc", v) give the same id.
     */
    public static String computeId(String userId, String key, String value) {
        return Integer.toString((userId + key + value).hashCode());
    }

    /**
     * Entry point for values that come from the server; it only applies them locally, so nothing
     * is sent back.
     */
    static void applyPreference(String key, Object value) {
        applyPreferenceLocally(key, value);
    }

    private static void applyPreferenceLocally(String key, Object value) {
        switch (key) {
            case KEY_LANGUAGE:
            case KEY_DBN_USER_LANGUAGE:
                // A language picked before login wins: the flag is cleared, the current local
                // language is saved and sent to the server, and the server's value is ignored.
                // Otherwise the server's value becomes current and is saved without sending.
                if (isLanguageChanged()) {
                    resetLanguageChange();
                    saveLanguage(LocalizationManager.getInstance().getCurrentLanguage(), true);
                } else {
                    // The value must be a String; any other type throws ClassCastException.
                    String language = (String) value;
                    LocalizationManager.getInstance().setCurrentLanguage(language);
                    saveLanguage(language, false);
                }
                break;
            case KEY_DESK_SHELF_SORTER:
            case KEY_DBN_DESK_BOOK_SORTER:
                // needSend is false so the server's own value is not echoed back; the event
                // carries the key as received, legacy or DBN.
                saveShelfSorter((String) value, false);
                EventsManager.getEventBus().post(new UsersPrefChangedEvent(key));
                break;
            case KEY_DESK_STORE_SORTER:
            case KEY_DBN_DESK_STORE_SORTER:
                saveStoreSorter((String) value, false);
                EventsManager.getEventBus().post(new UsersPrefChangedEvent(key));
                break;
            // Assignment sorter keys and any unknown keys end here and are ignored.
            default:
                break;
        }
    }

    private static void sendPreference(String key, Object value) {
        // Offline, the value is dropped rather than queued; the local copy written by the caller
        // stays.
        if (!ConnectivityService.isConnected()) {
            return;
        }

        ApiHelpers.sendUserPreference(key, value, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                // The reply is only logged; local storage has already happened and does not wait
                // for it.
                Log.d("UserPreferencesManager", response.toString());
            }

            @Override
            public void onError(APIError error) {
                Log.e("UserPreferencesManager", error.getCode() + ": " + error.getMessage());
            }
        });
    }

    /**
     * Reports only success or failure of getUserPreferences; it carries no data.
     */
    public interface UserPrefsCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Load Language from preferences.
     *
     * @return the language.
     */
    public static String loadLanguage() {
        final IDatabaseUserPreferences userPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        return userPreferences.loadCurrentLanguage(UsersManager.getInstance().getUserId());
    }

    /**
     * Save Language to preferences.
     *
     * @param language the language to save.
     */
    public static void saveLanguage(String language, boolean needSend) {
        final IDatabaseUserPreferences userPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        userPreferences.saveCurrentLanguage(UsersManager.getInstance().getUserId(), language);
        if (needSend) {
            // Sent under the legacy key, whichever spelling the value originally arrived with.
            sendPreference(KEY_LANGUAGE, language);
        }
    }

    /**
     * Save Shelf Sorter to preferences.
     *
     * @param shelfSorter the sorter to save.
     */
    public static void saveShelfSorter(String shelfSorter, boolean needSend) {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferences != null) {
            // Stored under the local name "book_sorter", not under either backend key; without a
            // database manager nothing is stored, but the send still happens.
            userPreferences.saveStringValue(UsersManager.getInstance().getUserId(), "book_sorter", shelfSorter);
        }
        if (needSend) {
            sendPreference(KEY_DESK_SHELF_SORTER, shelfSorter);
        }
    }

    /**
     * Load Shelf Sorter from preferences.
     *
     * @return the sorter.
     */
    public static String loadShelfSorter() {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        // Returns "" both when no database manager exists and when nothing is stored for this
        // user.
        return userPreferences != null ? userPreferences.loadStringValue(UsersManager.getInstance().getUserId(), "book_sorter", "") : "";
    }

    /**
     * Save Store Sorter to preferences.
     *
     * @param storeSorter the sorter to save.
     */
    public static void saveStoreSorter(String storeSorter, boolean needSend) {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferences != null) {
            userPreferences.saveStringValue(UsersManager.getInstance().getUserId(), "store_sorter", storeSorter);
        }
        if (needSend) {
            sendPreference(KEY_DESK_STORE_SORTER, storeSorter);
        }
    }

    /**
     * Load Store Sorter from preferences.
     *
     * @return the sorter.
     */
    public static String loadStoreSorter() {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        return userPreferences != null ? userPreferences.loadStringValue(UsersManager.getInstance().getUserId(), "store_sorter", "") : "";
    }

    /**
     * Save Assignments Sorter to preferences.
     *
     * @param assignmentsSorter the sorter to save.
     */
    public static void saveAssignmentsSorter(String assignmentsSorter, boolean needSend) {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferences != null) {
            // applyPreference never handles assignment sorter keys, so in this class only this
            // method writes "assignment_sorter".
            userPreferences.saveStringValue(UsersManager.getInstance().getUserId(), "assignment_sorter", assignmentsSorter);
        }
        if (needSend) {
            sendPreference(KEY_DESK_ASSIGNMENT_SORTER, assignmentsSorter);
        }
    }

    /**
     * Load Assignments Sorter from preferences.
     *
     * @return the sorter.
     */
    public static String loadAssignmentsSorter() {
        final UserPreferences userPreferences = (UserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        return userPreferences != null ? userPreferences.loadStringValue(UsersManager.getInstance().getUserId(), "assignment_sorter", "") : "";
    }


    public static String legacyToDbn(String orign) {
        // Returns null for keys not in the map, including DBN keys themselves; for example
        // "deskBookSorter" gives "DESK_BOOK_SORTER".
        return mapLegacyToDbn.get(orign);
    }


    public static void getUserPreferences(final UserPrefsCallback userPrefsCallback) {
        // Offline, onError is called at once and no request is made; a null callback is allowed
        // here and below.
        if (!ConnectivityService.isConnected()) {
            if (userPrefsCallback != null) {
                userPrefsCallback.onError();
            }
            return;
        }

        ApiHelpers.getUserPreferences(new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                // The response shape depends on the backend: with JWT it is a list of GraphQL
                // preferences whose enum key is read through rawValue, giving DBN keys; otherwise
                // it is an APIUserPreferences list with legacy keys.
                if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                    @SuppressWarnings("unchecked")
                    List<UserPreferencesQuery.UserPreference> apiUserPreferences = (List<UserPreferencesQuery.UserPreference>) response.getResponse();
                    for (UserPreferencesQuery.UserPreference apiUserPreference : apiUserPreferences) {
                        // Entries are applied in response order; a language entry may itself send
                        // a preference when the pre-login flag is set.
                        applyPreference(apiUserPreference.key.rawValue, apiUserPreference.value);
                    }
                } else {
                    APIUserPreferences apiUserPreferences = (APIUserPreferences) response.getResponse();
                    for (APIUserPreference apiUserPreference : apiUserPreferences) {
                        applyPreference(apiUserPreference.key, apiUserPreference.value);
                    }
                    Log.d("UserPreferencesManager", apiUserPreferences.toString());
                }
                if (userPrefsCallback != null) {
                    // Runs only after every entry has been applied, so the listener sees the
                    // stored values.
                    userPrefsCallback.onSuccess();
                }
            }

            @Override
            public void onError(APIError error) {
                Log.d("UserPreferencesManager", "Error: " + error.getCode());
                if (userPrefsCallback != null) {
                    // The error code is only logged; the callback gets no error details.
                    userPrefsCallback.onError();
                }
            }
        });
    }
}
