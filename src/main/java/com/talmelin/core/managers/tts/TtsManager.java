/*
 * Wraps one pluggable TtsEngine behind a shared instance and lets speech and page navigation run
 * only when an engine is set and isReady is true. setEngine with a Context starts the engine, and
 * when the platform reports init it applies the app's current language, whose result decides
 * isReady. The speak methods record the origin and start position of the speech, while pause,
 * resume and stop only need an engine. The manager also holds the WebView that TtsTokenizer uses
 * for highlights, the reading options, and each user's language country preferences.
 */
package com.talmelin.core.managers.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.tts.engines.TtsEngine;
import com.talmelin.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TtsManager {

    private static final TtsManager INSTANCE = new TtsManager();

    public enum Origin {
        NONE,
        FREE,
        SELECTION,
        PAGE
    };

    /**
     * Null until setEngine is called; every method checks for it before delegating.
     */
    private TtsEngine engine;
    /**
     * TtsTokenizer evaluates its highlight and column scripts in this WebView, so it must be set
     * before those tasks run.
     */
    private WebView webContext;
    /**
     * Reset to NONE by initEngine and by stop.
     */
    private Origin origin;

    private TtsOptions options = new TtsOptions();

    private boolean isPaused;
    /**
     * initEngine sets it to true, and setLanguage then overwrites it with the engine's result, so
     * a language the engine rejects turns off speaking and page navigation.
     */
    private boolean isReady;
    /**
     * The list-based speak records this only when the engine accepts the items.
     */
    private int start;

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    public static String getPrefCountryFromLang(String lang) {
        // Reads the preference for the current user id from the database manager registered as
        // "UserPreferences".
        return ((IDatabaseUserPreferences)(DatabaseManager.getManagerByCategory("UserPreferences"))).getPrefCountryVariantFromLang(UsersManager.getInstance().getUserId(), lang);
    }

    public static void setPrefCountryForLang(String lang, String country, String variant) {
        ((IDatabaseUserPreferences)(DatabaseManager.getManagerByCategory("UserPreferences"))).setPrefCountryVariantFromLang(UsersManager.getInstance().getUserId(), lang, country, variant);
    }

    public void continueAtSubPage(int pageIndex) {
        if (engine != null && isReady) {
            engine.continueAtSubPage(pageIndex);
        }
    }

    public void destroy() {
        if (engine != null) {
            engine.destroy();
        }
    }

    public HashMap<Locale, HashMap<String, String>> getAvailableLanguages() {
        return engine != null ? engine.getAvailableLanguages() : null;
    }

    public WebView getContext() {
        return this.webContext;
    }

    public TtsEngine getEngine() {
        return engine;
    }


    /**
     * returns the current locale of the currently activated TTS engine, or null if no engine is set
     */
    public Locale getLanguage() {
        return engine != null ? engine.getLanguage() : null;
    }

    /**
     * returns the current TtsOptions maintained within the tts manager
     *
     * @return the current TtsOptions
     */
    public TtsOptions getOptions() {
        return this.options;
    }

    public Origin getOrigin() {
        return this.origin;
    }

    public int getStart() {
        return this.start;
    }

    public void goToSubPage(int pageIndex) {
        if (engine != null && isReady) {
            engine.goToSubPage(pageIndex);
        }
    }

    /**
     * Passes the arguments straight to the engine, then marks it ready and not paused; without an
     * engine nothing happens.
     */
    public void initEngine(Object... options) {
        if (engine != null) {
            engine.init(options);
            isReady = true;
            isPaused = false;
            origin = Origin.NONE;
        }
    }

    public boolean isPausing() {
        return engine != null && isReady && isPaused;
    }

    public boolean isSpeaking() {
        return engine != null && isReady ? engine.isSpeaking() : false;
    }

    /**
     * True while the engine is speaking or paused, and false with no engine or when it is not
     * ready.
     */
    public boolean isStarted() {
        return engine != null && isReady && (engine.isSpeaking() || isPaused);
    }

    /**
     * Unlike speak, this does not check isReady; isPaused is set after the engine call.
     */
    public void pause() {
        if (engine != null) {
            engine.pause();
            isPaused = true;
            return;
        }
    }

    public void resume() {
        if (engine != null) {
            engine.resume();
            isPaused = false;
            return;
        }
    }

    public void setContext(WebView context) {
        this.webContext = context;
    }

    public void setEngine(TtsEngine engine) {
        this.engine = engine;
    }

    public void setEngine(Context context, TtsEngine engine) {
        this.engine = engine;
        // The context and the listener reach engine.init as varargs. When the platform calls
        // onInit, the app's current language is converted to a Locale and applied.
        this.initEngine(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                setLanguage(LocaleUtils.toLocale(LocalizationManager.getInstance().getCurrentLanguage()));
            }
        });
    }

    /**
     * sets the choosen language to the underlying tts engine
     */
    public void setLanguage(Locale language) {
        if (engine != null) {
            // A false result blocks speak, goToSubPage and continueAtSubPage until a later
            // setLanguage or initEngine sets isReady again.
            isReady = engine.setLanguage(language);
            return;
        }
    }

    /**
     * sets the TtsOptions contents
     *
     * @param opts
     * @return this manager
     */
    public TtsManager setOptions(TtsOptions opts) {
        this.options = opts;
        return this;
    }

    /**
     * sets the speech rate for the underlying tts engine
     */
    public void setSpeechRate(float pitch) {
        if (engine != null) {
            engine.setSpeechRate(pitch);
        }
    }

    public void speak(String text, Origin origin, int start) {
        if (engine != null && isReady) {
            this.origin = origin;
            this.start = start;
            engine.speak(text);
        }
    }

    public void speakFree(String text) {
        speak(text, Origin.FREE, 0);
    }

    public void speakPage(ArrayList<TTSItem> items, boolean savePosition) {
        speak(items, Origin.PAGE, 0, savePosition);
    }

    public void speakSelection(ArrayList<TTSItem> items) {
        speak(items, Origin.SELECTION, 0, false);
    }

    public void stop() {
        if (engine != null) {
            engine.stop();
            isPaused = false;
            origin = Origin.NONE;
            return;
        }
    }

    /**
     * The origin is updated even when the engine rejects the items, but start only when it accepts
     * them; every caller in this class passes start 0.
     */
    public void speak(ArrayList<TTSItem> items, Origin origin, int start, boolean savePosition) {
        if (engine != null && isReady) {
            this.origin = origin;
            if (engine.speak(items, savePosition)) {
                this.start = start;
            }
        }
    }

    /**
     * Mutable reading options whose setters return the same object for chaining; a new object
     * starts with both flags false and no language.
     */
    public static class TtsOptions {
        private boolean altTextEnabled;
        private boolean definitionEnabled;
        private Locale language;

        public TtsOptions() {
        }

        public Locale getLanguage() {
            return this.language;
        }

        public boolean isAltTextEnabled() {
            return this.altTextEnabled;
        }

        public boolean isDefinitionEnabled() {
            return this.definitionEnabled;
        }

        public TtsOptions setAltText(boolean altText) {
            this.altTextEnabled = altText;
            return this;
        }

        public TtsOptions setDefinition(boolean definition) {
            this.definitionEnabled = definition;
            return this;
        }

        public TtsOptions setLanguage(Locale language) {
            this.language = language;
            return this;
        }
    }
}
