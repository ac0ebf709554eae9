/*
 * Preferences, mostly keyed by user id: languages, last search texts, reader rendition and theme,
 * feedback state, accepted conditions, expired licenses, cached dynamic config, annotation sorter
 * and filters, dismissed notices and last-view times. Most values have a save or set method paired
 * with a load or get method, with the one-way exceptions noted below.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.models.book.v2.Book;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@DBInterface(category = "UserPreferences")
public interface IDatabaseUserPreferences {
    void setDictionaryLanguage(String userId, String defaultLanguage);
    String getDictionaryLanguage(String userId);
    /**
     * Global rather than per user. The last user ids are held in a HashSet, so duplicates collapse
     * and order is not kept.
     */
    void setLastUsers(HashSet<String> loggedUserIds);
    HashSet<String> getLastUsers();
    /**
     * The last sync date is kept as a Date here, while IDatabaseSynchronization keeps its sync
     * timestamps as longs.
     */
    void saveLastSyncDate(String userId, Date date);
    Date loadLastSyncDate(String userId);
    AcceptedCondition loadAcceptedConditions(String userId);
    void saveAcceptedConditions(String userId, AcceptedCondition acceptedCondition);
    /**
     * Expired licenses are saved and loaded as a whole set of Strings, not one at a time.
     */
    Set<String> loadLastExpiredLicenses(String userId);
    void saveExpiredLicenses(String userId, Set<String> expiredLicenses);
    String loadCurrentLanguage(String userId);
    void saveCurrentLanguage(String userId, String langCode);
    /**
     * The flag written by newBookInShelf is read through hasNewBookInShelf.
     */
    void newBookInShelf(String userId, boolean value);
    boolean hasNewBookInShelf(String userId);
    void setFeedbackReview(String userId, boolean value);
    boolean getFeedbackReview(String userId);
    int getFeedbackRating(String userId);
    void saveFeedbackRating(String userId, int value);
    /**
     * Can only be read here, since no method in this interface stores it.
     */
    int getFeedbackAppVersion(String userId);
    void saveLastSearch(String userId, String text);
    String getLastSearch(String userId);
    void saveLastDeskSearch(String userId, String text);
    String getLastDeskSearch(String userId);
    /**
     * Rendition uses the nested Book.BookRendition type, while the theme below is a plain String.
     */
    Book.BookRendition loadReaderRendition(String userId);
    void saveReaderRendition(String userId, Book.BookRendition value);
    String loadReaderTheme(String userId);
    void saveReaderTheme(String userId, String value);
    /**
     * Keyed by communication id rather than user. The save method takes no value, so this
     * interface can mark a communication but never unmark it.
     */
    boolean loadDontShowCommunication(String communicationId);
    void saveDontShowCommunication(String communicationId);
    /**
     * The getter returns a single String, while the setter takes country and variant as two
     * separate values.
     */
    String getPrefCountryVariantFromLang(String userId, String language);
    void setPrefCountryVariantFromLang(String userId, String language, String country, String variant);
    boolean loadOnBoardHelperAlreadyDisplayed(String userId);
    void saveOnBoardHelperAlreadyDisplayed(String userId, boolean value);
    String getUserFeedbackData(String userId, String key);
    void setUserFeedbackData(String userId, String key, String data);
    /**
     * Feedback rating and review each have a remove method as well as a setter.
     */
    void removeFeedbackRating(String userId);
    String loadSelectedDeskItem(String userId);
    void saveSelectedDeskItem(String userId, String project);
    void removeFeedbackReview(String userId);
    /**
     * Saves the raw response text, while the load method returns a ConfigApp object.
     */
    void saveLastDynamicConfig(String userId, String response);
    ConfigApp loadLastDynamicConfig(String userId);
    /**
     * The annotation sorter and filters are each stored per user as a String key.
     */
    void setAnnotationsSorter(String userId, String key);
    String getAnnotationsSorter(String userId);
    void setAnnotationsFilters(String userId, String key);
    String getAnnotationsFilters(String userId);
    /**
     * Each dont-notify flag is saved with no value argument, so it can be set but not cleared
     * through this interface.
     */
    boolean dontNotifyNoWifiBeforeDownload(String userId);
    void saveDontNotifyNoWifiBeforeDownload(String userId);
    boolean dontNotifyBeforeDownloadRemoving(String userId);
    void saveDontNotifyBeforeDownloadRemoving(String userId);
    /**
     * Last-view times for shelf and assignments are long millisecond values per user.
     */
    long getLastViewShelf(String userId);
    void setLastViewShelf(String userId, long timeInMillis);
    long getLastViewAssignments(String userId);
    void setLastViewAssignments(String userId, long timeInMillis);

}
