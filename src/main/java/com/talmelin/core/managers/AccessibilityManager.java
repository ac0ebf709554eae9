/*
 * Serves per-user and per-book reading accessibility settings: font, font size, speech rate, sound
 * power, alt-media flags, contrast theme and page mode. Fixed choices such as contrast colours,
 * font names and font size limits come from an asset JSON that loadConfig parses. loadConfig must
 * run before any method that reads getConfig(). Per-book values come from the book accessibility
 * database, keyed by the current user id and a book sharing id. The getters that take an
 * Accessibility fill in defaults for null or missing fields, so the result of getBookAccessibility
 * can be passed straight to them. getInstance lazily creates the one shared instance.
 */
package com.talmelin.core.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.config.accessibility.ConfigAccessibility;
import com.talmelin.core.config.accessibility.ConfigAccessibilityContrast;
import com.talmelin.core.config.accessibility.ConfigAccessibilityDeserializer;
import com.talmelin.core.database.core.IDatabaseAccessibility;
import com.talmelin.core.database.core.IDatabaseBookAccessibility;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AccessibilityManager {

    /**
     * Used both as the default for books with no stored row and as the fallback in
     * isReadAltMediaEnabled, so changing it changes both.
     */
    public static final boolean DEFAULT_READ_ALT_MEDIA_ENABLED = true;

    public static final String CONTRAST_POSITIVE = "positive";
    public static final String CONTRAST_SEPIA = "sepia";
    public static final String CONTRAST_NEGATIVE = "negative";
    public static final String CONTRAST_DEFAULT = "default";

    private static AccessibilityManager instance = null;
    /**
     * Null until loadConfig runs. getContrasts, getFontNames and the font size limit getters
     * dereference it.
     */
    private ConfigAccessibility config = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AccessibilityManager getInstance() {
        if (instance == null) {
            instance = new AccessibilityManager();
        }

        return instance;
    }

    private IDatabaseBookAccessibility getBookAccessibilityDatabase() {
        return (IDatabaseBookAccessibility) DatabaseManager.getManagerByCategory(DatabaseManager.DBBookAccessibility);
    }

    private IDatabaseAccessibility getUserPreferencesDatabase() {
        return (IDatabaseAccessibility) DatabaseManager.getManagerByCategory(DatabaseManager.DBUserPreferences);
    }

    /**
     * Looks the contrast name up in a freshly built map. An unknown or null name returns
     * "#ffffff".
     */
    public String getBackgroundColorFromContrast(String contrast) {
        ConfigAccessibilityContrast configContrast = getContrasts().get(contrast);
        return configContrast != null ? configContrast.getBackgroundColor() : "#ffffff";
    }

    /**
     * A null sharingId skips the database and yields unsaved defaults: speech rate 0.5, font size
     * 100, read alt text on (so that a first save stores it on), and a null sharing id.
     */
    public Accessibility getBookAccessibility(String sharingId) {
        Accessibility bookAccessibility = null;
        if (sharingId != null) {
            final String userId = UsersManager.getInstance().getUserId();
            bookAccessibility = getBookAccessibilityDatabase().getBookAccessibilityByUser(userId, sharingId);
        }

        if (bookAccessibility == null) {
            bookAccessibility = new Accessibility();

            bookAccessibility.setSpeechRate(0.5);
            bookAccessibility.setFontSize(100);
            bookAccessibility.setReadAltMediaEnabled(DEFAULT_READ_ALT_MEDIA_ENABLED);
            bookAccessibility.setSharingId(sharingId);
        }

        return bookAccessibility;
    }

    public ConfigAccessibility getConfig() {
        return config;
    }

    public String getContrast() {
        // The theme is read from the user preferences database only when the internal config
        // enables reader themes. Otherwise every caller gets the default contrast, whatever was
        // saved.
        if (ConfigManager.getInstance().getInternalConfig().enableAccessibilityReaderTheme) {
            IDatabaseUserPreferences dbManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory(DatabaseManager.DBUserPreferences);
            return dbManager.loadReaderTheme(UsersManager.getInstance().getUserId());
        } else {
            return AccessibilityManager.CONTRAST_DEFAULT;
        }
    }

    /**
     * Builds a new map on every call, keyed by contrast name. If two config entries share a name,
     * the later one in the list wins.
     */
    public HashMap<String, ConfigAccessibilityContrast> getContrasts() {
        HashMap<String, ConfigAccessibilityContrast> contrasts = new HashMap<>();
        for (ConfigAccessibilityContrast item : getConfig().getContrasts()) {
            contrasts.put(item.getName(), item);
        }

        return contrasts;
    }

    public String getCurrentFontPath() {
        final String userId = UsersManager.getInstance().getUserId();
        return getUserPreferencesDatabase().getAccessibilityFontPath(userId);
    }

    public int getCurrentPageMode() {
        final String userId = UsersManager.getInstance().getUserId();
        return getUserPreferencesDatabase().getCurrentPageMode(userId);
    }

    public String getFontColorFromContrast(String contrast) {
        ConfigAccessibilityContrast configContrast = getContrasts().get(contrast);
        return configContrast != null ? configContrast.getFontColor() : "#ffffff";
    }

    /**
     * A null record or a null font name gives an empty string, never null.
     */
    public String getFontName(Accessibility bookAccessibility) {
        String name = "";
        if (bookAccessibility != null && bookAccessibility.getFontName() != null) {
            name = bookAccessibility.getFontName();
        }

        return name;
    }

    /**
     * The localised default font label always comes first, so index 0 stands for the default font
     * and the config fonts start at index 1.
     */
    public ArrayList<String> getFontNames() {
        ArrayList<String> fontNames = new ArrayList<>();

        String defaultFontName = StringUtils.getString("GT_ACCESSIBILITY_FONT_DEFAULT");
        fontNames.add(defaultFontName);

        fontNames.addAll(getConfig().getFontNames());

        return fontNames;
    }

    /**
     * Null or zero means unset and returns 100 without clamping. Any other value is clamped to the
     * config limits; for example, with min 50 and max 200, a stored 250 returns 200 and a stored
     * 30 returns 50.
     */
    public int getFontSize(Accessibility bookAccessibility) {
        Integer fontSize = 100;
        if (bookAccessibility != null && bookAccessibility.getFontSize() != null && bookAccessibility.getFontSize() != 0) {
            fontSize = bookAccessibility.getFontSize();
            if (fontSize < getFontSizeMin()) {
                fontSize = getFontSizeMin();
            } else if (fontSize > getFontSizeMax()) {
                fontSize = getFontSizeMax();
            }
        }

        return fontSize;
    }

    public int getFontSizeMax() {
        return getConfig().getFontSizeMax();
    }

    public int getFontSizeMin() {
        return getConfig().getFontSizeMin();
    }

    public int getFontSizeStep() {
        return getConfig().getFontSizeStep();
    }

    /**
     * Goes through getBookAccessibility, so a book with no stored row, or a null id, gets the
     * default 100.
     */
    public int getFontSize(String bookSharingId) {
        return getFontSize(getBookAccessibility(bookSharingId));
    }

    public String getLanguage(Accessibility bookAccessibility) {
        // Falls back to the device locale string, such as en_US, when the record has no language.
        String language = Locale.getDefault().toString();
        if (bookAccessibility != null && bookAccessibility.getLanguage() != null) {
            language = bookAccessibility.getLanguage();
        }

        return language;
    }

    public float getSoundPower(Accessibility bookAccessibility) {
        // Defaults to 50 when there is no record or no stored value. Stored values pass through
        // unclamped.
        float soundPower = 50;
        if (bookAccessibility != null && bookAccessibility.getSoundPower() != null) {
            soundPower = bookAccessibility.getSoundPower().floatValue();
        }

        return soundPower;
    }

    public float getSpeechRate(Accessibility bookAccessibility) {
        float speechRate = 0.5f;
        // Zero is treated as unset, like null, and keeps 0.5.
        if (bookAccessibility != null && bookAccessibility.getSpeechRate() != null && bookAccessibility.getSpeechRate().doubleValue() != 0.0) {
            double fSpeechRate = bookAccessibility.getSpeechRate().floatValue();
            // Snaps the stored rate onto one of five steps from 0.25 to 0.75. For example, 0.6 is
            // below 0.6875 and becomes 0.625, and 0.9 becomes 0.75.
            if (fSpeechRate < 0.3215) {
                speechRate = 0.25f;
            } else if (fSpeechRate < 0.4375) {
                speechRate = 0.375f;
            } else if (fSpeechRate < 0.5625) {
                speechRate = 0.5f;
            } else if (fSpeechRate < 0.6875) {
                speechRate = 0.625f;
            } else {
                speechRate = 0.75f;
            }
        }

        return speechRate;
    }

    public boolean isAltMediaEnabled(Accessibility bookAccessibility) {
        // Unlike the read alt media flag, a missing record or value means disabled.
        boolean altMediaEnabled = false;
        if (bookAccessibility == null) {
            return altMediaEnabled;
        }

        if (bookAccessibility.getAltMediaEnabled() != null) {
            altMediaEnabled = bookAccessibility.getAltMediaEnabled();
        }

        return altMediaEnabled;
    }

    public boolean isReadAltMediaEnabled(Accessibility bookAccessibility) {
        boolean readAltMediaEnabled = DEFAULT_READ_ALT_MEDIA_ENABLED;
        if (bookAccessibility != null && bookAccessibility.getReadAltMediaEnabled() != null) {
            readAltMediaEnabled = bookAccessibility.getReadAltMediaEnabled();
        }

        return readAltMediaEnabled;
    }

    public void loadConfig(Context context) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ConfigAccessibility.class, new ConfigAccessibilityDeserializer())
                .create();

        // Replaces any earlier config. If the asset could not be read, Gson receives null and
        // returns null, so config ends up null.
        config = gson.fromJson(readAccessibilityConfigJson(context), ConfigAccessibility.class);
    }

    /**
     * A null record is ignored; any other record is saved under the current user id.
     */
    public void setBookAccessibility(Accessibility bookAccessibility) {
        if (bookAccessibility == null) {
            return;
        }

        final String userId = UsersManager.getInstance().getUserId();
        // Book accessibility saves always pass notifications as disabled.
        boolean notificationEnabled = false;
        getBookAccessibilityDatabase().saveBookAccessibility(userId, bookAccessibility, notificationEnabled);
    }

    public void setCurrentPageMode(int currentPageMode) {
        final String userId = UsersManager.getInstance().getUserId();
        getUserPreferencesDatabase().setCurrentPageMode(userId, currentPageMode);
    }

    private String readAccessibilityConfigJson(Context context) {
        String json = null;
        try {
            // Any IOException while opening or reading the asset is printed and turned into a null
            // result, which loadConfig hands on to Gson.
            InputStream is = context.getAssets().open("core/config/accessibility.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
