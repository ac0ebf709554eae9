/*
 * Persists per-database user settings and UI state in Android SharedPreferences, one preferences
 * file per database name passed to each method. Every accessor opens that file through
 * getSharedPreferences, then either reads with a typed default or writes through an Editor
 * committed with apply. The only shared state is the Context set by init, so init must run before
 * any other call. Simple values are stored directly, workspaces, last users and accepted
 * conditions as Gson JSON strings, and the reader rendition as an enum name. A few values ignore
 * the database name: last users live in globalPrefs and communication flags in RemoteConfig.
 */
package com.talmelin.core.database.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.database.core.DBManager;
import com.talmelin.core.database.core.IDatabaseAccessibility;
import com.talmelin.core.database.core.IDatabaseManager;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.models.book.v2.Book.BookRendition;
import com.talmelin.core.models.workspace.workspaces.Workspace;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Implements the manager, user-preference and accessibility interfaces over one Context. It caches
 * no values, so every call reads or writes the preferences file directly.
 */
@SuppressWarnings({"unused", "deprecation"})
@DBManager(name = UserPreferences.NAME)
public class UserPreferences implements IDatabaseManager,
        IDatabaseUserPreferences,
        IDatabaseAccessibility
{
    // Used both as the log tag and, through NAME, as the name given to DBManager.
    public static final String TAG = "UserPreferences";
    // Kept equal to TAG, so changing either one changes the name given to DBManager.
    @Deprecated
    public static final String NAME = TAG;

    // PROPERTIES

    private Context context;

    // File name for data shared across all databases; only getLastUsers and setLastUsers use it.
    private final String globalPrefsName = "globalPrefs";
    // Holds a long that has an explicit has/delete pair, unlike lastSyncDateKey, which is read
    // back as a Date.
    private final String lastServerSyncDateKey = "lastServerSyncDate";
    private final String lastSearchKey = "lastSearch";
    private final String lastDeskSearchKey = "lastDeskSearch";

    // ACCESSIBILITY

    private final String accessibilityFontSizeKey = "accessibility_font_size";
    private final String accessibilityFontNameKey = "accessibility_font_name";
    private final String accessibilityFontPathKey = "accessibility_font_path";
    private final String accessibilityBackgroundColorKey = "accessibility_background_color";
    private final String accessibilityBackgroundColorStringKey = "accessibility_background_color_string";
    private final String accessibilityPageModeKey = "accessibility_page_mode";
    private final String accessibilityReadAltTextKey = "accessibility_read_alt_text";

    private final String currentLanguageKey = "currentLanguage";
    private final String currentWorkspaceKey = "current_workspace";
    private final String appIdKey = "app_id";
    private final String tokenKey = "token";
    private final String appNameKey = "app_name";
    private final String appIconKey = "app_icon";
    // Values under workspacesKey and currentWorkspaceKey are Gson JSON, not plain strings, so
    // writing them through saveStringValue with other text would break their readers.
    private final String workspacesKey = "workspaces";
    // Lives in globalPrefs, not in a per-database file.
    private final String lastUsersKey = "lastUsers";

    private final String lastViewShelfKey = "lastViewShelf";
    private final String lastViewAssignmentsKey = "lastViewAssignments";
    private final String newBookInShelfKey = "newBookInShelf";

    private final String selectedDeskItemKey = "selectedDeskItem";

    private final String acceptedConditionsKey = "acceptedConditions";

    private final String dontNotifyBeforeDownloadRemovingKey = "dontNotifyBeforeDownloadRemoving";
    private final String dontNotifyNoWifiBeforeDownloadKey = "dontNotifyNoWifiBeforeDownload";

    // Holds a native string set written with putStringSet, not JSON.
    private final String expiredLicencesKey = "expiredLicences";

    private final String lastDynamicConfigKey = "lastDynamicConfig";

    private final String lastDictionaryLanguageKey = "lastDictionaryLanguage";

    private final String annotationsSorterKey = "annotationsSorter";
    private final String annotationsFiltersKey = "annotationsFilters";

    // Holds whichever BookRendition name was saved, NORMAL or REFLOW, not only the reflow case.
    private final String readerRenditionReflowKey = "readerRenditionReflow";

    private final String lastSyncDateKey = "lastSyncDate";

    private final String readerThemeKey = "readerTheme";


    // Prefix only; the ISO3 language code is appended to it to form one key per language.
    private final String ttsCountryFromLangKey = "ttsCountryFromLang";

    // INITIALISATION

    @Override
    public void init(Context pContext)
    {
        // Must be called before any other method, since every accessor dereferences context.
        this.context = pContext;
    }

    // GETTERS & SETTERS

    public SharedPreferences getSharedPreferences(String pDatabaseName)
    {
        // Mode 0 is Context.MODE_PRIVATE. Each distinct name is a separate file, so the same key
        // under two database names holds two independent values.
        return context.getSharedPreferences(pDatabaseName, 0);
    }

    @Override
    public int getCurrentPageMode(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Returns 1 when nothing has been saved for this database.
        return prefs.getInt(accessibilityPageModeKey, 1);
    }

    @Override
    public void setCurrentPageMode(String pDatabaseName, int pMode)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putInt(accessibilityPageModeKey, pMode);
        // apply updates the in-memory map at once and writes to disk in the background, so an
        // immediate read sees the new value even before the write finishes.
        editor.apply();
    }

    @Override
    public int getAccessibilityFontSize(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Returns 100 when unset.
        return prefs.getInt(accessibilityFontSizeKey, 100);
    }

    @Override
    public void setAccessibilityFontSize(String pDatabaseName, int pValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putInt(accessibilityFontSizeKey, pValue);
        editor.apply();
    }

    @Override
    public String getAccessibilityFontName(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // An unset font name reads as the empty string, and so does an unset font path below.
        return prefs.getString(accessibilityFontNameKey, "");
    }

    @Override
    public void setAccessibilityFontName(String pDatabaseName, String pValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(accessibilityFontNameKey, pValue);
        editor.apply();
    }

    @Override
    public String getAccessibilityFontPath(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        return prefs.getString(accessibilityFontPathKey, "");
    }

    @Override
    public void setAccessibilityFontPath(String pDatabaseName, String pValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(accessibilityFontPathKey, pValue);
        editor.apply();
    }

    // Generic helpers that several typed accessors build on. The caller picks the key, so a key
    // already used by another accessor reads or overwrites that value.
    public int loadIntegerValue(String pDatabaseName, String pKey, int pDefaultValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // SharedPreferences throws ClassCastException if the key holds a value that is not an int.
        return prefs.getInt(pKey, pDefaultValue);
    }

    public void saveIntegerValue(String pDatabaseName, String pKey, int pValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putInt(pKey, pValue);
        // Same write path as every typed setter; apply returns nothing, so a failed disk write is
        // never reported to the caller.
        editor.apply();
    }

    public String loadStringValue(String pDatabaseName, String pKey, String pDefaultValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        return prefs.getString(pKey, pDefaultValue);
    }

    public void saveStringValue(String pDatabaseName, String pKey, String pValue)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(pKey, pValue);
        editor.apply();
    }

    @Override
    public String loadCurrentLanguage(String pDatabaseName)
    {
        return loadStringValue(pDatabaseName, currentLanguageKey, "");
    }

    @Override
    public void saveCurrentLanguage(String pDatabaseName, String pLang)
    {
        // Writes through saveStringValue; putString with null acts like remove, so a null language
        // reads back as the empty string.
        saveStringValue(pDatabaseName, currentLanguageKey, pLang);
    }

    public Workspace getCurrentWorkspace(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);

        String currentWSString = prefs.getString(currentWorkspaceKey, "");

        // Builds a new Workspace from the JSON on every call, so changes to the returned object
        // persist only once setCurrentWorkspace is called again.
        return new Gson().fromJson(currentWSString, Workspace.class);
    }

    public void setCurrentWorkspace(String pDatabaseName, Workspace pWorkspace)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Overwrites the previous workspace JSON entirely.
        editor.putString(currentWorkspaceKey, new Gson().toJson(pWorkspace));
        editor.apply();
    }

    // App id, token, name and icon are plain strings in the per-database file, each defaulting to
    // the empty string.
    public String getAppID(String pDatabaseName)
    {
        return loadStringValue(pDatabaseName, appIdKey, "");
    }

    public void setAppID(String pDatabaseName, String pAppID)
    {
        saveStringValue(pDatabaseName, appIdKey, pAppID);
    }

    public String getToken(String pDatabaseName)
    {
        return loadStringValue(pDatabaseName, tokenKey, "");
    }

    public void setToken(String pDatabaseName, String pToken)
    {
        saveStringValue(pDatabaseName, tokenKey, pToken);
    }

    public String getAppName(String pDatabaseName)
    {
        return loadStringValue(pDatabaseName, appNameKey, "");
    }

    public void setAppName(String pDatabaseName, String pAppName)
    {
        saveStringValue(pDatabaseName, appNameKey, pAppName);
    }

    public String getAppIcon(String pDatabaseName)
    {
        return loadStringValue(pDatabaseName, appIconKey, "");
    }

    public void setAppIcon(String pDatabaseName, String pAppIcon)
    {
        saveStringValue(pDatabaseName, appIconKey, pAppIcon);
    }

    public ArrayList<Workspace> getWorkspaces(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);

        String workspacesString = prefs.getString(workspacesKey, "");

        // The TypeToken carries the generic element type past erasure; with a plain
        // ArrayList.class, Gson would not build Workspace elements.
        Type listType = new TypeToken<ArrayList<Workspace>>(){}.getType();
        return new Gson().fromJson(workspacesString, listType);
    }

    public void setWorkspaces(String pDatabaseName, ArrayList<Workspace> pWorkspaces)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Serialises the list as a JSON array whose element type must match the TypeToken in
        // getWorkspaces.
        editor.putString(workspacesKey, new Gson().toJson(pWorkspaces));
        editor.apply();
    }

    @Override
    public HashSet<String> getLastUsers()
    {
        // Always reads globalPrefs, so the set is shared by every database.
        SharedPreferences prefs = getSharedPreferences(globalPrefsName);
        // The null default lets a missing key and a blank value both fall into the empty-set
        // branch below.
        String stringValue = prefs.getString(lastUsersKey, null);

        if (StringUtils.isBlank(stringValue))
            return new HashSet<String>();

        // Malformed JSON is swallowed and treated like no data, returning a fresh empty set.
        try
        {
            Object objectValue = new Gson().fromJson(stringValue, new TypeToken<HashSet<String>>() {}.getType());
            // The cast is unchecked; Gson builds a HashSet here because the TypeToken names
            // HashSet<String>.
            return (HashSet<String>)objectValue;
        }
        catch (Exception ignored)
        { }

        return new HashSet<String>();
    }

    @Override
    public void setLastUsers(HashSet<String> pLastUsers)
    {
        SharedPreferences prefs = getSharedPreferences(globalPrefsName);
        Editor editor = prefs.edit();
        // Replaces the whole stored set, so adding one user means reading, changing and writing
        // back the full set.
        editor.putString(lastUsersKey, new Gson().toJson(pLastUsers));
        editor.apply();
    }

    // LAST SERVER SYNCHRONISATION DATE

    public long getLastServerSyncDate(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Returns 0 when unset; use hasLastServerSyncDate to tell an absent date from a stored 0.
        return prefs.getLong(lastServerSyncDateKey, 0);
    }

    public boolean hasLastServerSyncDate(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // contains checks only the presence of the key, not its value.
        return prefs.contains(lastServerSyncDateKey);
    }

    public void deleteLastServerSyncDate(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // After removal, getLastServerSyncDate falls back to 0 and hasLastServerSyncDate returns
        // false.
        editor.remove(lastServerSyncDateKey);
        editor.apply();
    }

    // LAST SYNCHRONISATION

    @Override
    public void saveLastSyncDate(String pDatabaseName, Date pLastSyncDate)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Stored as epoch milliseconds; pLastSyncDate must not be null because getTime is called
        // on it.
        editor.putLong(lastSyncDateKey, pLastSyncDate.getTime());
        editor.apply();
    }

    @Override
    public Date loadLastSyncDate(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // getLong returns a primitive that is boxed into Long; the comparison below unboxes it
        // again.
        Long lastSyncDateInMillis = prefs.getLong(lastSyncDateKey, 0);

        // 0 means never saved, so this returns null, and a date saved as exactly epoch 0 also
        // reads back as null. Saving new Date(1500) stores 1500 and loads back as new Date(1500).
        return (lastSyncDateInMillis == 0 ? null : new Date(lastSyncDateInMillis));
    }

    // LAST SEARCH

    @Override
    public String getLastSearch(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Empty string when no search was saved; the desk search below follows the same rule under
        // its own key.
        return prefs.getString(lastSearchKey, "");
    }

    @Override
    public void saveLastSearch(String pDatabaseName, String pLastSearch)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(lastSearchKey, pLastSearch);
        editor.apply();
    }

    // LAST DESK SEARCH

    @Override
    public String getLastDeskSearch(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        return prefs.getString(lastDeskSearchKey, "");
    }

    @Override
    public void saveLastDeskSearch(String pDatabaseName, String pLastDeskSearch)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(lastDeskSearchKey, pLastDeskSearch);
        editor.apply();
    }

    // LAST VIEW SHELF

    @Override
    public long getLastViewShelf(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        long value = prefs.getLong(lastViewShelfKey, 0);
        // Logs under the NOTIF tag, as do the other shelf notification accessors.
        Log.d("NOTIF", "getLastViewShelf " + pDatabaseName + " " + value);
        return value;
    }

    @Override
    public void setLastViewShelf(String pDatabaseName, long pTimestamp)
    {
        Log.d("NOTIF", "setLastViewShelf " + pDatabaseName + " " + pTimestamp);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putLong(lastViewShelfKey, pTimestamp);
        editor.apply();
    }

    // LAST VIEW ASSIGNMENTS

    @Override
    public long getLastViewAssignments(String pDatabaseName)
    {
        // Same storage as getLastViewShelf, chained in one expression and without logging; returns
        // 0 when unset.
        return getSharedPreferences(pDatabaseName).getLong(lastViewAssignmentsKey, 0);
    }

    @Override
    public void setLastViewAssignments(String pDatabaseName, long pTimestamp)
    {
        getSharedPreferences(pDatabaseName).edit().putLong(lastViewAssignmentsKey, pTimestamp).apply();
    }

    // NEW BOOK SHELF AVAILABLE

    @Override
    public boolean hasNewBookInShelf(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Returns false until newBookInShelf stores a value.
        boolean value = prefs.getBoolean(newBookInShelfKey, false);
        Log.d("NOTIF", "hasNewBookInShelf " + pDatabaseName + " " + value);
        return value;
    }

    @Override
    public void newBookInShelf(String pDatabaseName, boolean pIsNewBookAvailable)
    {
        Log.d("NOTIF", "newBookInShelf " + pDatabaseName);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Stores the given flag, so passing false clears the new-book state.
        editor.putBoolean(newBookInShelfKey, pIsNewBookAvailable);
        editor.apply();
    }

    // SELECTED DESK ITEM

    @Override
    public String loadSelectedDeskItem(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Empty string when no desk item was selected.
        String value = prefs.getString(selectedDeskItemKey, "");
        Log.d(TAG, "loadSelectedDeskItem " + pDatabaseName + " " + value);
        return value;
    }

    @Override
    public void saveSelectedDeskItem(String pDatabaseName, String pSelectedDesk)
    {
        Log.d(TAG, "saveSelectedDeskItem " + pDatabaseName + " " + pSelectedDesk);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(selectedDeskItemKey, pSelectedDesk);
        editor.apply();
    }

    @Override
    public void saveAcceptedConditions(String pDatabaseName, AcceptedCondition pAcceptedConditions)
    {
        Log.d(TAG, "saveAcceptedConditions " + pDatabaseName + " " + pAcceptedConditions);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Saved as Gson JSON; loadAcceptedConditions parses it back into a new AcceptedCondition.
        editor.putString(acceptedConditionsKey, new Gson().toJson(pAcceptedConditions));
        editor.apply();
    }

    @Override
    public AcceptedCondition loadAcceptedConditions(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        String value = prefs.getString(acceptedConditionsKey, "");
        Log.d(TAG, "loadAcceptedConditions " + pDatabaseName + " " + value);

        // An unset key returns null rather than an empty object.
        if (value.isEmpty())
            return null;

        // Unlike getLastUsers, parse errors are not caught here, so an exception from Gson reaches
        // the caller.
        return new Gson().fromJson(value, AcceptedCondition.class);
    }

    // DONT NOTIFY BEFORE DOWNLOAD REMOVING

    @Override
    public void saveDontNotifyBeforeDownloadRemoving(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Log.d(TAG, "saveDontNotifyBeforeDownloadRemoving " + pDatabaseName);
        Editor editor = prefs.edit();
        // Only ever writes true, and no method here sets the flag back to false, so once saved it
        // stays on for this database.
        editor.putBoolean(dontNotifyBeforeDownloadRemovingKey, true);
        editor.apply();
    }

    @Override
    public boolean dontNotifyBeforeDownloadRemoving(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        boolean value = prefs.getBoolean(dontNotifyBeforeDownloadRemovingKey, false);
        Log.d(TAG, "dontNotifyBeforeDownloadRemoving " + pDatabaseName + " " + value);
        return value;
    }

    // DONT NOTIFY BEFORE DOWNLOAD MEDIA IF NO WIFI AVAILABLE

    @Override
    public void saveDontNotifyNoWifiBeforeDownload(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Log.d(TAG, "saveDontNotifyNoWifiBeforeDownload " + pDatabaseName);
        Editor editor = prefs.edit();
        // The same one-way flag as the download-removing choice, under its own key.
        editor.putBoolean(dontNotifyNoWifiBeforeDownloadKey, true);
        editor.apply();
    }

    @Override
    public boolean dontNotifyNoWifiBeforeDownload(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        boolean value = prefs.getBoolean(dontNotifyNoWifiBeforeDownloadKey, false);
        Log.d(TAG, "mKeyDontNotifyNoWifiBeforeDownload " + pDatabaseName + " " + value);
        return value;
    }

    // DONT SHOW COMMUNICATION

    @Override
    public void saveDontShowCommunication(String pCommunicationId)
    {
        // Uses the fixed RemoteConfig file, so these flags apply across all databases.
        SharedPreferences prefs = getSharedPreferences("RemoteConfig");
        Log.d(TAG, "saveDontShowCommunication ");
        Editor editor = prefs.edit();
        // One key per communication: id 42 becomes key communication42. Only true is ever written.
        editor.putBoolean("communication" + pCommunicationId, true);
        editor.apply();
    }

    @Override
    public boolean loadDontShowCommunication(String pCommunicationId)
    {
        SharedPreferences prefs = getSharedPreferences("RemoteConfig");
        // Unknown ids read as false.
        return prefs.getBoolean("communication" + pCommunicationId, false);
    }

    // RATE APP

    @Override
    public void saveFeedbackRating(String pDatabaseName, int pRating)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putInt("feedbackRating", pRating);
        // Stores the app version code with the rating so a later read can tell which version was
        // rated; both keys are written in the same apply.
        editor.putInt("feedbackAppVersion", ApplicationUtils.getVersionCode());
        editor.apply();
    }

    @Override
    public int getFeedbackRating(String pDatabaseName)
    {
        // Returns -1 when no rating is stored, including after removeFeedbackRating.
        return getSharedPreferences(pDatabaseName).getInt("feedbackRating", -1);
    }

    @Override
    public int getFeedbackAppVersion(String pDatabaseName)
    {
        return getSharedPreferences(pDatabaseName).getInt("feedbackAppVersion", -1);
    }

    @Override
    public void removeFeedbackRating(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Removes the rating and its version together so they stay paired.
        editor.remove("feedbackRating");
        editor.remove("feedbackAppVersion");
        editor.apply();
    }

    @Override
    public void setFeedbackReview(String pDatabaseName, boolean pBoolean)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putBoolean("feedbackReview", pBoolean);
        editor.apply();
    }

    @Override
    public boolean getFeedbackReview(String pDatabaseName)
    {
        // Returns false until setFeedbackReview stores true.
        return getSharedPreferences(pDatabaseName).getBoolean("feedbackReview", false);
    }

    @Override
    public void removeFeedbackReview(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.remove("feedbackReview");
        editor.apply();
    }

    // ONBOARD HELPER

    @Override
    public boolean loadOnBoardHelperAlreadyDisplayed(String pDatabaseName)
    {
        // Returns false until a value is saved for this database.
        return getSharedPreferences(pDatabaseName).getBoolean("onBoardHelperAlreadyDisplayed", false);
    }

    @Override
    public void saveOnBoardHelperAlreadyDisplayed(String pDatabaseName, boolean pValue)
    {
        getSharedPreferences(pDatabaseName).edit().putBoolean("onBoardHelperAlreadyDisplayed", pValue).apply();
    }

    // The caller's key shares the file with every fixed key in this class, so a key such as token
    // would overwrite the stored token.
    @Override
    public void setUserFeedbackData(String pDatabaseName, String pKey, String pData)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(pKey, pData);
        editor.apply();
    }

    @Override
    public String getUserFeedbackData(String pDatabaseName, String pKey)
    {
        // Returns the empty string for an unknown key.
        return getSharedPreferences(pDatabaseName).getString(pKey, "");
    }

    // EXPIRED LICENSE

    @Override
    public Set<String> loadLastExpiredLicenses(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // When a value exists, the returned set is the instance held by SharedPreferences, so copy
        // it before modifying; when unset, the default is a new empty HashSet.
        return prefs.getStringSet(expiredLicencesKey, new HashSet<String>());
    }

    @Override
    public void saveExpiredLicenses(String pDatabaseName, Set<String> pExpiredLicences)
    {
        Log.d(TAG, "saveLastExpiredLicenses " + pDatabaseName);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Replaces the whole stored set.
        editor.putStringSet(expiredLicencesKey, pExpiredLicences);
        editor.apply();
    }

    // DYNAMIC CONFIG

    @Override
    public ConfigApp loadLastDynamicConfig(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        String config = prefs.getString(lastDynamicConfigKey, "");

        try
        {
            // An empty config and any exception from ConfigApp.fromJson both lead to the null
            // below, so null means missing or unreadable.
            if (!config.isEmpty())
                return ConfigApp.fromJson(config);
        }
        catch (Exception ignored)
        { }

        return null;
    }

    @Override
    public void saveLastDynamicConfig(String pDatabaseName, String pConfig)
    {
        Log.d(TAG, "saveLastDynamicConfig");
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Stores the raw JSON string unchanged; it is parsed only on load.
        editor.putString(lastDynamicConfigKey, pConfig);
        editor.apply();
    }

    // DICTIONARY LANGUAGE

    @Override
    public String getDictionaryLanguage(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Empty string when no dictionary language was chosen.
        return prefs.getString(lastDictionaryLanguageKey, "");
    }

    @Override
    public void setDictionaryLanguage(String pDatabaseName, String pDictionnary)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(lastDictionaryLanguageKey, pDictionnary);
        editor.apply();
    }

    // ANNOTATION FILTERS

    @Override
    public String getAnnotationsFilters(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // The filter and sorter strings are stored as given and returned unchanged, empty when
        // unset.
        return prefs.getString(annotationsFiltersKey, "");
    }

    @Override
    public void setAnnotationsFilters(String pDatabaseName, String pFiltersString)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(annotationsFiltersKey, pFiltersString);
        editor.apply();
    }

    // ANNOTATION SORTER

    @Override
    public String getAnnotationsSorter(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        return prefs.getString(annotationsSorterKey, "");
    }

    @Override
    public void setAnnotationsSorter(String pDatabaseName, String pSortString)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(annotationsSorterKey, pSortString);
        editor.apply();
    }

    // READER RENDITION REFLOW

    @Override
    public void saveReaderRendition(String pDatabaseName, BookRendition pRendition)
    {
        Log.d(TAG, "saveReaderRenditionReflow " + pDatabaseName);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Stored by enum name; pRendition must not be null since name() is called on it.
        editor.putString(readerRenditionReflowKey, pRendition.name());
        editor.apply();
    }

    @Override
    public BookRendition loadReaderRendition(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Defaults to NORMAL when nothing was saved.
        String value = prefs.getString(readerRenditionReflowKey, BookRendition.NORMAL.name());

        Log.d(TAG, "loadReaderRendition " + pDatabaseName + " '" + value + "'");

        if (value.equals(BookRendition.REFLOW.name()))
            return BookRendition.REFLOW;

        if (value.equals(BookRendition.NORMAL.name()))
            return BookRendition.NORMAL;

        // Any other stored text, such as the name of a constant that no longer exists, returns
        // null rather than a default.
        return null;
    }

    // READER THEME

    @Override
    public void saveReaderTheme(String pDatabaseName, String pTheme)
    {
        Log.d(TAG, "saveReaderTheme " + pDatabaseName);
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        editor.putString(readerThemeKey, pTheme);
        editor.apply();
    }

    @Override
    public String loadReaderTheme(String pDatabaseName)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        // Defaults to the literal theme name default when unset.
        String value = prefs.getString(readerThemeKey, "default");

        Log.d(TAG, "loadReaderTheme " + pDatabaseName + " '" + value + "'");

        return value;
    }

    // SYNTHESIS

    @Override
    public String getPrefCountryVariantFromLang(String pDatabaseName, String pLanguage)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        String key = ttsCountryFromLangKey;
        // Builds one key per language: language fr gives ttsCountryFromLangfra, and fra maps to
        // the same key. A code Locale cannot convert makes getISO3Language throw
        // MissingResourceException.
        key += new Locale(pLanguage).getISO3Language();
        return prefs.getString(key, "");
    }

    @Override
    public void setPrefCountryVariantFromLang(String pDatabaseName, String pLanguage, String pCountry, String pVariant)
    {
        SharedPreferences prefs = getSharedPreferences(pDatabaseName);
        Editor editor = prefs.edit();
        // Country and variant affect only the stored value; the key depends on the language alone,
        // so a second country for the same language overwrites the first.
        Locale locale = new Locale(pLanguage, pCountry, pVariant);
        String key = ttsCountryFromLangKey;
        key += locale.getISO3Language();
        // The value is the ISO3 country, a dash, then the variant: fr, CA and an empty variant
        // give CAN- under key ttsCountryFromLangfra. An unconvertible country makes getISO3Country
        // throw MissingResourceException.
        String value = locale.getISO3Country();
        value += "-";
        value += locale.getVariant();

        editor.putString(key, value);
        editor.apply();
    }
}
