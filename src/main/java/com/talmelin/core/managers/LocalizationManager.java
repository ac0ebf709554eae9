package com.talmelin.core.managers;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import com.google.gson.Gson;
import com.talmelin.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds, per language code, a key-to-text map. The bundled core asset file is
 * merged first, then any external JSON on top of it.
 */
public class LocalizationManager {

    private final static LocalizationManager INSTANCE = new LocalizationManager();
    public static final String LOCAL_CHAR = "@";
    private final ArrayList<String> languages = new ArrayList<>();
    @SuppressWarnings("FieldCanBeLocal")
    private final HashMap<String, HashMap<String, String>> translations = new HashMap<>();
    private Context context;
    private String defaultLanguage;
    private String currentLanguage;

    /**
     * Add a language to the translations
     *
     * @param language         the language
     * @param translationsJSON the JSON describing the language (using a JSON key/value)
     */
    public void addLanguage(String language, String translationsJSON) {
        try {
            // prepare the JSON (could be empty or null)
            String preparedJSON = (TextUtils.isEmpty(translationsJSON)) ? "{}" : translationsJSON;
            addLanguageTranslations(language, new JSONObject(preparedJSON));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all stored languages
     */
    public void clear() {
        translations.clear();
        languages.clear();
        // Because translations is now empty, setCurrentLanguage falls back to the default language
        // rather than null. It also publishes a change event.
        setCurrentLanguage(null);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void exportLanguage(Context context, String language) {
        if (translations.get(language) != null) {
            // Writes only the keys of the language, not the values, to <external
            // files>/tmp/<language>.txt.
            String rootDirectory = context.getExternalFilesDir(null).getAbsolutePath() + "/tmp";
            File file = new File(rootDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
            ArrayList<String> strings = new ArrayList<>(translations.get(language).keySet());
            FileUtils.writeFile(rootDirectory + "/" + language + ".txt", strings);
        }
    }

    /**
     * returns the application context
     *
     * @return
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * returns the current language
     *
     * @return
     */
    public String getCurrentLanguage() {
        return this.currentLanguage;
    }

    /**
     * get the currently selected language
     *
     * @return a locale describing the user's language
     */
    public Locale getCurrentLocale() {
        // Throws NullPointerException if no language has been set yet. Unlisted codes become a
        // locale whose country is the upper-cased language code, for example "it" gives it_IT.
        switch (this.currentLanguage) {
            case "fr":
                return Locale.FRANCE;
            case "en":
                return Locale.US;
            case "pt":
                return new Locale("pt", "PT");
            case "es":
                return new Locale("es", "ES");
            case "de":
                return Locale.GERMAN;
            case "ja":
                return Locale.JAPAN;
            default:
                return new Locale(this.currentLanguage, this.currentLanguage.toUpperCase());
        }
    }

    /**
     * returns the default language
     *
     * @return
     */
    public String getDefaultLanguage() {
        return this.defaultLanguage;
    }

    /**
     * Return the list of already loaded languages
     *
     * @return the list of already loaded languages
     */
    public ArrayList<String> getLanguages() {
        return this.languages;
    }

    /**
     * Instantiate or return the manager singleton instance
     *
     * @return The singleton instance of the LocalizationManager
     */
    public static LocalizationManager getInstance() {
        return LocalizationManager.INSTANCE;
    }

    /**
     * Initialize the localization manager using the following context
     *
     * @param context the application context
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * determines if more than one language is loaded
     *
     * @return true if the translation is enabled, false otherwise
     */
    public boolean isTranslationEnabled() {
        // Translation counts as enabled only when at least two languages have been added.
        return languages.size() > 1;
    }

    /**
     * Localize views using the XML identifier attributes
     *
     * @param viewToLocalize the view to localize
     */
    public void localizeView(View viewToLocalize) {
        // Return immediately if localization is not activated
        if (!ConfigManager.getInstance().getConfigApp().features.enableTranslation.getValue()) {
            return;
        }
        // Only localize views with a @ character
        localizeViewTree(viewToLocalize, null, null);
    }

    /**
     * set the current language, falling back to the default language if it is not loaded
     *
     * @param language the selected language
     */
    public void setCurrentLanguage(String language) {
        // A language not loaded falls back to the default. The event, though, carries the
        // requested language, not the one actually kept.
        this.currentLanguage = (this.translations.get(language) == null) ? this.getDefaultLanguage() : language;
        EventsManager.getInstance().publishLanguageChangeEvent(language);
    }

    /**
     * set the application default language
     *
     * @param language
     */
    public void setDefaultLanguage(String language) {
        this.defaultLanguage = language;
    }

    public String translateString(String string) {
        return translateString(this.currentLanguage, string);
    }

    /**
     * return the translation of a specific string in a given language
     *
     * @param language the language (ex: fr, en, it)
     * @param string   the string identifier
     * @return the translated string
     */
    public String translateString(String language, String string) {
        // Keys are looked up exactly as given, with no "@" stripping, unlike getString. A missing
        // key or an unknown language returns the input unchanged.
        String translatedString = string;

        if (ConfigManager.getInstance().getConfigApp().features.enableTranslation.getValue()) {
            // get the translations of the language
            HashMap<String, String> languageTranslations = this.translations.get(language);
            if (languageTranslations != null) {
                translatedString = languageTranslations.get(string);
            } else {
                Log.w("LocalizationManager", "String '" + string + "' not found !");
            }
        }

        Log.v("LocalizationManager", string + " => " + translatedString);
        return (translatedString != null) ? translatedString : string;
    }

    /**
     * Return the translation of the String
     *
     * @param string the string to translate
     * @return the translated string
     */
    public String getString(String string) {

        if (string == null) {
            return "";
        }

        String translation = string;
        boolean foundLocal = false;
        if (ConfigManager.getInstance().getConfigApp().features.enableTranslation.getValue()) {
            HashMap<String, String> languageTranslations = this.translations.get(this.currentLanguage);
            if (languageTranslations != null) {
                // define if we're handling a translation
                boolean isALocalString = string.startsWith(LOCAL_CHAR);
                if (isALocalString) {
                    translation = languageTranslations.get(string.substring(LOCAL_CHAR.length()));
                }
                foundLocal = translation != null;
                if (!foundLocal) {
                    translation = string;
                }
            }
            if (!foundLocal) {
                // Reached when the language has no map or the key is missing. A non-"@" string
                // loses its first character in this log line only.
                Log.w("LocalizationManager", "String '" + string.substring(LOCAL_CHAR.length()) + "' not found !");
            }
        }


        Log.v("LocalizationManager", string + " => " + translation);
        return translation;
    }

    /**
     * Localize views using the XML identifier attributes
     *
     * @param viewToLocalize                the view to localize
     * @param iLocalizationManagerListener  the listener
     * @param viewIdentifierListToPreProcTag the id list of the view to preprocess with the tags
     */
    public void localizeView(View viewToLocalize, ILocalizeListener iLocalizationManagerListener, List<Integer> viewIdentifierListToPreProcTag) {
        // Return immediately if localization is not activated
        if (!ConfigManager.getInstance().getConfigApp().features.enableTranslation.getValue()) {
            return;
        }

        // Only localize views with a @ character
        if (iLocalizationManagerListener != null && viewIdentifierListToPreProcTag != null && viewIdentifierListToPreProcTag.size() > 0) {
            localizeViewTree(viewToLocalize, iLocalizationManagerListener, viewIdentifierListToPreProcTag);
        } else {
            localizeViewTree(viewToLocalize, null, null);
        }
    }


    /**
     * load the language file pre-installed with the module
     *
     * @param language the language to return
     * @return the json object describing the language
     */
    private JSONObject loadLanguageFile(String language) {
        JSONObject json = null;
        String languageFile = "core/langs/lang_" + language + ".json";
        Log.d("LocalizationManager", "loading localization core language at path " + languageFile);
        try {
            // Bundled strings live in assets at core/langs/lang_<code>.json. A missing file or
            // invalid JSON yields null, and the language then starts empty.
            InputStream is = this.getContext().getAssets().open(languageFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            json = new JSONObject(new String(buffer));
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Add a new language to the translations list
     *
     * @param language    the language (ex: fr, en, it, es ... )
     * @param translation the language translation in JSON format (using key/value)
     */
    private void addLanguageTranslations(String language, JSONObject translation) {
        HashMap<String, String> languageTranslations;

        // load the default language JSON
        if (this.translations.get(language) == null) {
            JSONObject coreTranslations = this.loadLanguageFile(language);
            // if there is any core translations add them
            if (coreTranslations != null) {
                languageTranslations = new HashMap<>();
                Iterator<String> it = coreTranslations.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        String value = coreTranslations.getString(key);
                        languageTranslations.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // if there is no translation available
            // a new translation is created
            else {
                languageTranslations = new HashMap<>();
            }
            // add the translation to the language
            this.translations.put(language, languageTranslations);
            // add the language to the list of languages
            this.languages.add(language);


        } else {
            languageTranslations = this.translations.get(language);
        }

        // if an external JSON is provided
        // add the translations
        if (translation != null) {
            Iterator<String> it = translation.keys();

            while (it.hasNext()) {
                String key = it.next();
                try {
                    String value = translation.getString(key);
                    languageTranslations.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // if there is no current language
        // set the current language to the first language available
        if (this.getCurrentLanguage() == null) {
            this.setCurrentLanguage(language);
        }
    }

    /**
     * Calls the getter and setter by name via reflection, so one routine serves text, hint and
     * content description. Views lacking the method are silently skipped.
     */
    private void applyLocalizedProperty(View view, String getterName, String setterName, String defaultValue) {
        try {
            String value = assignDefaultValue(view, getterName, defaultValue);
            if (value != null) {
                Method contentDescriptionSetter = view.getClass().getMethod(setterName, CharSequence.class);
                contentDescriptionSetter.invoke(view, value);
                Log.d("Access", view.getClass() + "." + setterName + "(" + value + ")");
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        }
    }

    /**
     * The view's own value wins only when it starts with "@". Then it is translated through
     * getString and replaces the tag-provided default.
     */
    private String assignDefaultValue(View view, String getterName, String value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method getter = view.getClass().getMethod(getterName);
        if(getter.invoke(view) != null) {
            String contentDescription = getter.invoke(view).toString();
            if (contentDescription.startsWith("@")) {
                value = getString(contentDescription);
            }
        }
        return value;
    }

    public interface ILocalizeListener {
        void onLocalizeView(View view, LocalizationParams paramsToFill);
    }

    private void localizeViewTree(View viewToLocalize, ILocalizeListener iLocalizationManagerListener, List viewIdListToPreProcTag) {
        LocalizationParams params = new LocalizationParams();
        // Only String tags starting with "@" are handled. "@{...}" is parsed as JSON (after
        // dropping the "@") into LocalizationParams, and any other "@" tag is used as the text
        // key.
        if ((viewToLocalize.getTag() != null) && (viewToLocalize.getTag() instanceof String)) {
            String tag = (String) viewToLocalize.getTag();
            if (tag.startsWith(LOCAL_CHAR)) {
                if (tag.startsWith(LOCAL_CHAR + "{") && tag.endsWith("}")) {
                    params = new Gson().fromJson(tag.substring(1), LocalizationParams.class);
                    if (params.text != null) {
                        params.text = translateString(params.text);
                    }
                    if (params.hint != null) {
                        params.hint = translateString(params.hint);
                    }
                    if (params.contentDesc != null) {
                        params.contentDesc = translateString(params.contentDesc);
                    }
                    if (params.actionLabel != null) {
                        params.actionLabel = translateString(params.actionLabel);
                    }
                    if (params.tooltip != null) {
                        params.tooltip = translateString(params.tooltip);
                    }
                } else {
                    params.text = getString(tag);
                }

                // The listener may adjust params before they are applied, but only for views whose
                // id is in the list.
                if (iLocalizationManagerListener != null && viewIdListToPreProcTag.contains(viewToLocalize.getId())) {
                    iLocalizationManagerListener.onLocalizeView(viewToLocalize, params);
                }

                applyLocalizedProperty(viewToLocalize, "getContentDescription", "setContentDescription", params.contentDesc);
                applyLocalizedProperty(viewToLocalize, "getHint", "setHint", params.hint);
                applyLocalizedProperty(viewToLocalize, "getText", "setText", params.text);
                if (viewToLocalize instanceof TextView) {
                    TextView textView = (TextView) viewToLocalize;
                    try {
                        String label = assignDefaultValue(textView, "getImeActionLabel", params.actionLabel);
                        if (label != null) {
                            textView.setImeActionLabel(label, textView.getImeActionId());
                        }
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    }
                }

                if (params.tooltip != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        viewToLocalize.setTooltipText(params.tooltip);
                    } else {
                        TooltipCompat.setTooltipText(viewToLocalize, params.tooltip);
                    }

                }
            }
        }

        // Recurses through every child, whether or not the parent carried a tag.
        if (viewToLocalize instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) viewToLocalize;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                localizeViewTree(child, iLocalizationManagerListener, viewIdListToPreProcTag);
            }
        }
    }

    public static class LocalizationParams {
        public String text;
        public String hint;
        public String contentDesc;
        public String actionLabel;
        public String tooltip;
    }

}
