/*
 * Root application configuration, filled by Gson from a JSON document with custom deserializers
 * for each configuration value type, for themes and for languages. fromJson also keeps the raw
 * JSON tree for dotted-path boolean lookups and indexes the links by type. loadFromAsset
 * additionally registers one localization file per configured language. Getters for terms,
 * contact, privacy and account deletion prefer data from the logged user when JWT is enabled and
 * fall back to the indexed links. Other methods derive the primary colors, app type and screen
 * workflow, or merge values from a second configuration through overrideConfig.
 */
package com.talmelin.core.config.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.talmelin.core.BaseApplication;
import com.talmelin.core.apis.graphql.MeQuery;
import com.talmelin.core.config.v3.base.ConfigValue;
import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueColorList;
import com.talmelin.core.config.v3.base.ConfigValueDeserializer;
import com.talmelin.core.config.v3.base.ConfigValueImage;
import com.talmelin.core.config.v3.base.ConfigValueNumber;
import com.talmelin.core.config.v3.base.ConfigValueNumberList;
import com.talmelin.core.config.v3.base.ConfigValueSelect;
import com.talmelin.core.config.v3.base.ConfigValueString;
import com.talmelin.core.config.v3.base.ConfigValueStringList;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.sso.SSOManagers;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigApp {

    public static final String TAG = "ConfigApp";
    public static final String CONFIG_PATH = "config.json";
    public static final String LOCAL_CONFIG_PATH = "localConfig.json";

    /**
     * Built on the first fromJson call and shared by later ones; every value subclass is
     * registered with the same deserializer so it receives the declared field type as typeOfT.
     */
    public static Gson gson;

    public static ConfigApp fromJson(String json) {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(ConfigValue.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueBoolean.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueString.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueStringList.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueSelect.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueColor.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueImage.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueColorList.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueNumberList.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigValueNumber.class, new ConfigValueDeserializer())
                    .registerTypeAdapter(ConfigAppThemes.class, new ConfigAppThemesDeserializer())
                    .registerTypeAdapter(ConfigAppLanguagesList.class, new ConfigAppLanguagesListDeserializer())
                    .create();
        }
        ConfigApp config = null;
        try {
            // Rewritten before both parses so the Gson object and the raw tree see the same keys;
            // replaceAll takes a regex, which here matches the literal text.
            json = json.replaceAll("splashscreen1", "generic");
            config = gson.fromJson(json, ConfigApp.class);
            // Kept for getBooleanValue; the link index can only be built once Gson has filled
            // links.
            config.mJsonConfig = new JSONObject(json);
            config.rebuildLinkMap();

        } catch (Exception e) {
            // Any parse failure, including null input, is logged and makes the method return null.
            Log.e(TAG, e.getMessage());
        }
        return config;
    }

    public static ConfigApp loadFromAsset(Context context, String path) {
        String json = FileUtils.readFileToStringFromAssets(context, path);
        ConfigApp result = ConfigApp.fromJson(json);
        // Only the main config loads languages: each code reads "lang_<code>.json", e.g. "en" and
        // "fr" read lang_en.json and lang_fr.json. The first code becomes the default, and the
        // device locale picks the current language.
        if (result != null && path.equals(ConfigApp.CONFIG_PATH)) {
            for (String localization : result.languages) {
                LocalizationManager.getInstance().addLanguage(localization, FileUtils.readFileToStringFromAssets(context, "lang_" + localization + ".json"));
            }
            LocalizationManager.getInstance().setDefaultLanguage(result.languages.get(0));
            LocalizationManager.getInstance().setCurrentLanguage(Locale.getDefault().getLanguage());
        }
        return result;
    }
    private void rebuildLinkMap() {
        // Cleared first so the method can run again; links with an empty url are skipped, and a
        // later link of the same type replaces an earlier one.
        mLinks.clear();
        for (ConfigAppLink link : links) {
            if (!link.url.isEmpty()) {
                mLinks.put(link.type, link);
            }
        }
    }

    /**
     * Maps the JSON keys "dbnURL" and "hapiURL" onto these private fields.
     */
    @SerializedName("dbnURL")
    private String mDbnUrl;
    @SerializedName("hapiURL")
    private String mHapiUrl;

    public String appStudio_id;
    public String workspace_id;

    public ArrayList<String> externalAssetPaths;
    public Boolean dynamicConfig = false;
    public Boolean usersReadOnly = false;
    /**
     * These defaults stay when the JSON omits the key, because Gson only sets members present in
     * the document.
     */
    public final ConfigAppThemes theme = new ConfigAppThemes();
    public final ConfigAppWorkflow workflow = new ConfigAppWorkflow();
    public final ConfigAppFeatures features = new ConfigAppFeatures();
    public final ConfigAppScreens screens = new ConfigAppScreens();

    /**
     * Defaults to "en" then "fr"; the order matters because loadFromAsset takes the first entry as
     * the default language.
     */
    public final ConfigAppLanguagesList languages = createDefaultLanguages();

    public final ArrayList<ConfigAppLink> links = new ArrayList<>();
    public final ArrayList<ConfigAppSSO> ssos = new ArrayList<>();
    public final ConfigAppDbn dbn = new ConfigAppDbn();
    public Integer editor;
    public Integer version;
    public String type;

    /**
     * Transient, so Gson neither reads nor writes it; only rebuildLinkMap fills it, keyed by link
     * type.
     */
    private final transient HashMap<String, ConfigAppLink> mLinks = new HashMap<>();
    /**
     * Filled on the first getPrimaryColor call in each mode and never cleared in this class, so
     * later theme changes do not reach them.
     */
    private Integer _primaryColor = null;
    private Integer _primaryColorDark = null;

    private ConfigAppLanguagesList createDefaultLanguages() {
        final ConfigAppLanguagesList languagesList = new ConfigAppLanguagesList();
        languagesList.add("en");
        languagesList.add("fr");
        return languagesList;
    }

    public Integer getPrimaryColor() {
        try {
            if (BaseApplication.isDarkMode()) {
                if (_primaryColorDark == null) {
                    // Brightens the theme color by .35 and ORs in 0xFF000000 to force full
                    // opacity, e.g. 0x00336699 becomes 0xFF336699.
                    _primaryColorDark = ColorUtils.addBrightness(theme.getTheme().primaryColor.getValue(), .35f) | 0xFF000000;
                }
                return _primaryColorDark;
            } else {
                if (_primaryColor == null) {
                    _primaryColor = theme.getTheme().primaryColor.getValue();
                }
                return _primaryColor;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Reached only when the theme lookup throws; 0 is a fully transparent color.
        return 0;
    }

    public Integer getPrimaryColorDarker() {
        // Darkens by .2 and forces opacity like the dark-mode branch, but is recomputed on every
        // call and lets exceptions propagate.
        return ColorUtils.addBrightness(theme.getTheme().primaryColor.getValue(), -.2f) | 0xFF000000;
    }

    public String getHapiUrl() {
        return mHapiUrl;
    }

    public ConfigApp setHapiUrl(String url) {
        mHapiUrl = url;
        return this;
    }

    public ConfigApp setDbnUrl(String url) {
        mDbnUrl = url;
        return this;
    }

    public String getDbnUrl() {
        return mDbnUrl;
    }

    private transient JSONObject mJsonConfig;

    /**
     * Splits on dots, e.g. "a.b.c" walks a then b and reads key c; the default is returned when
     * any step or the key is missing.
     */
    public boolean getBooleanValue(String path, boolean defaultValue) {
        String[] pathSegments = path.split("\\.");

        JSONObject json = this.getJsonObjectForPath(pathSegments);
        return json != null ? json.optBoolean(pathSegments[pathSegments.length - 1], defaultValue) : defaultValue;
    }

    // Walks every segment but the last one, which is the key looked up by the caller
    private JSONObject getJsonObjectForPath(String[] path) {
        JSONObject objectForPath = mJsonConfig;
        for (int i = 0; i < path.length - 1; i++) {
            try {
                objectForPath = objectForPath.getJSONObject(path[i]);
            } catch (JSONException e) {
                // A missing or non-object segment ends the walk with null, which the caller treats
                // as absent.
                return null;
            }
        }

        return objectForPath;
    }

    public boolean hasJwtEnabled() {
        // Gates the user-based lookups in the terms, contact, privacy and account deletion
        // getters.
        return this.dbn.enableJwt;
    }

    public boolean hasDbnExportsEnabled() {
        return this.dbn.exports;
    }

    public boolean hasExternalAssetPaths() {
        return this.externalAssetPaths != null && !this.externalAssetPaths.isEmpty();
    }

    public enum AppType {
        Library,
        Specific
    }

    public AppType getAppType() {

        // An explicit type wins: "library" gives Library and any other string gives Specific.
        if (type != null) {
            switch (type) {
                case "library":
                    return AppType.Library;
                default:
                    return AppType.Specific;
            }
        }

        // Without a type, Library needs both ids non-empty, e.g. appStudio_id "a" with
        // workspace_id "" is Specific.
        if (appStudio_id == null || appStudio_id.isEmpty()) {
            return AppType.Specific;
        }

        if (workspace_id == null || workspace_id.isEmpty()) {
            return AppType.Specific;
        }

        return AppType.Library;
    }

    public ConfigAppTermsAndConditions getTermsAndConditions() {
        ConfigAppTermsAndConditions result = null;
        // With JWT and a logged user, the server condition is used, and it is the only source that
        // sets id.
        if (hasJwtEnabled() && UsersManager.getInstance().hasLoggedUser()) {
            MeQuery.Condition condition = UsersManager.getInstance().getTermsAndCondition();
            if (condition != null) {
                result = new ConfigAppTermsAndConditions();
                result.id = condition.id;
                result.url = condition.link;
                result.version = condition.version;
                return result;
            }
        }

        // Falls back to the static "terms" link when its url is not blank; the result is null when
        // neither source applies.
        ConfigAppLink statics = mLinks.get("terms");
        if (statics != null && !StringUtils.isBlank(statics.url)) {
            result = new ConfigAppTermsAndConditions();
            result.version = statics.version;
            result.url = statics.url;
        }
        return result;
    }

    public String getContact() {
        String result = null;
        // User data comes first, then the "contact" link, then an empty string rather than null,
        // the same pattern as the privacy and account deletion getters.
        if (hasJwtEnabled() && UsersManager.getInstance().hasLoggedUser()) {
            result = UsersManager.getInstance().getCustomerSupport();
        }
        if (result == null) {
            ConfigAppLink link = mLinks.get("contact");
            if (link != null) {
                result = link.url;
            }
        }
        return result != null ? result : "";
    }

    public String getPrivacyPolicy() {
        String result = null;
        if (hasJwtEnabled() && UsersManager.getInstance().hasLoggedUser()) {
            result = UsersManager.getInstance().getPrivacyPolicy();
        }
        if (result == null) {
            ConfigAppLink link = mLinks.get("privacy");
            if (link != null) {
                result = link.url;
            }
        }
        return result != null ? result : "";
    }

    public String getAccountDeletion() {
        String result = null;
        if (hasJwtEnabled() && UsersManager.getInstance().hasLoggedUser()) {
            result = UsersManager.getInstance().getAccountDeletion();
        }
        if (result == null) {
            ConfigAppLink link = mLinks.get("accountDeletion");
            if (link != null) {
                result = link.url;
            }
        }
        return result != null ? result : "";
    }

    /**
     * Builds a class name such as "<field>_Activiy_<current>" converted to PascalCase, then loads
     * it through the activity's class loader. Failures are only printed.
     */
    public void launchView(Activity activity, String field) {
        String className = null;
        try {
            // Needs a public field named field on screens whose object has a public String field
            // current, e.g. field "login" with current "v2" gives "login_Activiy_v2" before
            // PascalCase conversion.
            Object screenObject = screens.getClass().getField(field).get(screens);
            className = field + "_Activiy_" + (String) screenObject.getClass().getField("current").get(screenObject);
            activity.startActivity(new Intent(activity, activity.getClassLoader().loadClass(StringUtils.toPascalCase(className))));
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if we should hide users related views if the app has users read only
     */
    public void checkUsersReadOnly() {
        // Only ever disables the two screens; a false flag leaves their current state untouched.
        if (!this.usersReadOnly) return;

        this.screens.register.enabled = false;
        this.screens.passwordRecovery.enabled = false;
    }

    public int getVersion() {
        // Requires version to be set, since unboxing a null version throws NullPointerException.
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean hasSameSSOs(ConfigApp app) {
        // Requires the same size, and every remote SSO must be found locally by id with the same
        // protocol, both compared ignoring case; list order does not matter.
        if (this.ssos.size() != app.ssos.size()) return false;

        for (ConfigAppSSO remote : app.ssos) {
            ConfigAppSSO local = this.getSSOById(remote.id);

            if (local == null || !local.protocol.equalsIgnoreCase(remote.protocol)) {
                return false;
            }
        }

        return true;
    }

    public ConfigAppSSO getSSOById(String id) {
        for (ConfigAppSSO sso : this.ssos) {
            // Returns the first SSO whose id matches ignoring case, or null when none does.
            if (sso.id.equalsIgnoreCase(id)) {
                return sso;
            }
        }

        return null;
    }

    public void overrideConfig(Context context, ConfigApp config) {
        // Only values the other config actually provides overwrite this one; a null config changes
        // nothing.
        if (config == null) return;
        if (config.getHapiUrl() != null) {
            setHapiUrl(config.getHapiUrl());
        }
        if (config.getDbnUrl() != null) {
            setDbnUrl(config.getDbnUrl());
        }

        if (config.ssos.size() > 0) {
            // The SSO list is replaced before SSOManagers is rebuilt from this config, so the
            // managers see the new list.
            this.ssos.clear();
            this.ssos.addAll(config.ssos);
            SSOManagers.createInstanceFromConfig(context, this);
        }
        if (config.appStudio_id != null) {
            this.appStudio_id = config.appStudio_id;
        }
    }

    public ConfigAppSSO getDefaultSSO() {
        for (ConfigAppSSO sso : this.ssos) {
            // The first SSO flagged as default wins; null when none is flagged.
            if (sso._default) return sso;
        }
        return null;
    }

    public ArrayList<ConfigAppSSO> getSSOList() {
        // Returns the field itself, so callers' changes affect this config.
        return this.ssos;
    }

    public boolean isSchwepsyEnabled() {
        return this.features.schwepsy.getValue();
    }

    public ConfigAppWorkflow getWorkflow() {
        // Builds a fresh list rather than returning the workflow field: splashscreen comes first,
        // then login, desk and reader in that order when enabled, with no gaps. For example, login
        // off with desk and reader on gives splashscreen, desk, reader.
        ConfigAppWorkflow workflow = new ConfigAppWorkflow();
        workflow.add(0, "splashscreen");
        if (screens.login.isEnabled()) {
            workflow.add(1, "login");
            if (screens.desk.isEnabled()) {
                workflow.add(2, "desk");
                if (screens.reader.isEnabled()) {
                    workflow.add(3, "reader");
                }
            } else {
                if (screens.reader.isEnabled()) {
                    workflow.add(2, "reader");
                }
            }
        } else {
            if (screens.desk.isEnabled()) {
                workflow.add(1, "desk");
                if (screens.reader.isEnabled()) {
                    workflow.add(2, "reader");
                }
            } else {
                if (screens.reader.isEnabled()) {
                    workflow.add(1, "reader");
                }
            }
        }
        return workflow;
    }

    public String getAppStudioId() {
        return appStudio_id;
    }

    public String getWorkspaceId() {
        return workspace_id;
    }
}
