/*
 * Wraps the Android TextToSpeech service so the reader can speak tokenized items, highlight each
 * token as it is voiced and post progress events. speak(items) hands the items to TtsTokenizer and
 * picks a start index, either the first token of the current subpage or zero. speakFrom then
 * queues each token with its id as the utterance id, and the progress listener installed in onInit
 * uses those ids to highlight tokens and post STARTED, TOKEN_STARTED, TOKEN_FINISHED, FINISHED or
 * ERROR events. pause stores a resume token id that resume and goToSubPage share, while stop
 * clears it. init must run first, because most other methods do nothing or return false or null
 * while no engine exists.
 */
package com.talmelin.core.managers.tts.engines;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.TtsEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.tts.TTSItem;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.tts.TtsTokenizer;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.utils.LocaleUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class TtsEngineTextToSpeech implements TtsEngine, TextToSpeech.OnInitListener {

    /**
     * Static, so all instances share one service; init replaces it, and destroy shuts it down and
     * sets it to null, which is the state the other methods check.
     */
    private static TextToSpeech engine;
    /**
     * The caller's listener, told the outcome after this class has installed its progress
     * listener.
     */
    private TextToSpeech.OnInitListener initListener;
    /**
     * Index of the token to speak from on resume, kept as a string. It is set by pause,
     * goToSubPage, speak with savePosition and the end of speakFrom, and cleared by stop.
     */
    private String resumeTokenId;
    /**
     * Id of the first token queued by the latest speakFrom; its onStart posts STARTED.
     */
    private String startTokenId;
    /**
     * Id of the last token queued by the latest speakFrom; its onDone posts FINISHED.
     */
    private String lastTokenId;


    @Override
    public void goToSubPage(int subpage) {
        if (engine == null) return;

        Log.d("TTS", "goToSubPage " + subpage);
        TtsTokenizer.getInstance().hideLastHighlight();

        TtsTokenizer.getInstance().getFirstTokenByColumn((idx) -> resumeTokenId = Integer.toString(idx), subpage);
    }

    @Override
    public void continueAtSubPage(int oldSubPage) {
        if (engine == null) return;

        Log.d("TTS", "continueAtSubPage " + oldSubPage);
        TtsTokenizer.getInstance().hideLastHighlight();

        TtsTokenizer.getInstance().getFirstTokenByColumn((idx) -> speakFrom(idx), oldSubPage);
    }

    @Override
    public void init(Object... params) {
        // params must hold a Context at index 0 and an OnInitListener at index 1; a shorter array
        // or a wrong type throws. The service reports back through onInit on this object, which
        // then forwards to the stored listener.
        initListener = (TextToSpeech.OnInitListener) params[1];
        engine = new TextToSpeech((Context) params[0], this);
    }

    @Override
    public void destroy() {
        // Queued speech is stopped before shutdown. Exceptions are only logged, so if stop or
        // shutdown throws, engine stays set.
        try {
            if (engine != null) {
                engine.stop();
                engine.shutdown();
                engine = null;
            }
        } catch (Exception e) {
            Log.e(TtsEngineTextToSpeech.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public HashMap<Locale, HashMap<String, String>> getAvailableLanguages() {
        // A loop to get available locales
        HashMap<Locale, HashMap<String, String>> locales = new HashMap<>();

        if (engine != null) {
            // For each locale, the features of the voice chosen to represent it.
            HashMap<Locale, HashMap<String, String>> voiceLangs = new HashMap<>();
            // Any exception from the voice queries ends the scan silently and keeps the locales
            // gathered so far.
            try {
                Set<Locale> availableLangs = engine.getAvailableLanguages();
                // A voice counts only if its locale is among the engine's available languages. The
                // first such voice claims the locale, and a later voice replaces it only when its
                // features carry a name key. For example, with voice A (no name) then voice B
                // (name=x) for en_US, B's features are kept.
                for (Voice voice : engine.getVoices()) {
                    HashMap<String, String> features = extractFeatures(voice.getFeatures());
                    Log.d("TTS Voices", "Voice: " + voice.getName() + " " + voice.getLocale().toString() + " " + voice.getQuality() + " " + voice.getLatency() + " " + voice.getFeatures());
                    if (availableLangs.contains(voice.getLocale())) {
                        if (!voiceLangs.containsKey(voice.getLocale())) {
                            voiceLangs.put(voice.getLocale(), features);
                        } else {
                            if (features.containsKey("name")) {
                                voiceLangs.put(voice.getLocale(), features);
                            }
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            // A second filter keeps only locales the engine reports as available at language,
            // country or variant level; missing data or unsupported results drop the locale.
            for (Map.Entry<Locale, HashMap<String, String>> entry : voiceLangs.entrySet()) {
                int check = engine.isLanguageAvailable(entry.getKey());
                if (check == TextToSpeech.LANG_AVAILABLE ||
                        check == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        check == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {

                    locales.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return locales;
    }

    /**
     * Turns voice feature strings into key/value pairs by splitting at the first equals sign and
     * trimming both sides. "a = b=c" gives key a with value b=c, an entry with no equals sign is
     * dropped, and a repeated key keeps its last value.
     */
    public static HashMap<String, String> extractFeatures(Set<String> features) {
        HashMap<String, String> result = new HashMap<>();
        for (String feature : features) {
            String[] params = feature.split("=", 2);
            if (params.length == 2)
                result.put(params[0].trim(), params[1].trim());
        }
        return result;
    }

    @Override
    public Locale getLanguage() {
        if (engine == null) return null;

        // Uses the voice currently set and falls back to the default voice; returns null when
        // neither is known.
        Voice v = engine.getVoice();
        if (v == null)
            v = engine.getDefaultVoice();
        return v != null ? v.getLocale() : null;
    }

    @Override
    public boolean isSpeaking() {
        if (engine == null) return false;

        return engine.isSpeaking();
    }

    @Override
    public void onInit(int status) {
        // engine is null here when destroy ran before initialization finished, so the caller is
        // told ERROR whatever status arrived.
        if (engine == null) {
            //Echec d'initialisation.
            if (initListener != null) {
                initListener.onInit(TextToSpeech.ERROR);
            }
            return;
        }

        // The progress listener is installed only on success, but the caller's listener is
        // notified in both cases.
        if (status == TextToSpeech.SUCCESS) {
            engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    Log.d("TTS", "onStart:" + utteranceId);
                    // For FREE origin the callbacks return at once, so no highlight or event is
                    // produced.
                    if (TtsManager.getInstance().getOrigin() == TtsManager.Origin.FREE)
                        return;

                    // The utterance id is the token id passed in speakFrom, which lets the
                    // tokenizer highlight that token.
                    TtsTokenizer.getInstance().showHighlight(utteranceId);
                    if (startTokenId.equals(utteranceId)) {
                        EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.STARTED));
                    }
                    EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.TOKEN_STARTED, utteranceId));
                }

                @Override
                public void onDone(String utteranceId) {
                    Log.d("TTS", "onDone:" + utteranceId);
                    if (TtsManager.getInstance().getOrigin() == TtsManager.Origin.FREE)
                        return;

                    TtsTokenizer.getInstance().hideHighlight(utteranceId);
                    EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.TOKEN_FINISHED, utteranceId));
                    // FINISHED follows TOKEN_FINISHED, and only when the completed utterance is
                    // the last one queued.
                    if (lastTokenId.equals(utteranceId)) {
                        EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.FINISHED));
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    Log.d("TTS", "onError:" + utteranceId);
                    if (TtsManager.getInstance().getOrigin() == TtsManager.Origin.FREE)
                        return;

                    TtsTokenizer.getInstance().hideHighlight(utteranceId);
                    EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.ERROR, utteranceId));
                }
            });
        }

        if (initListener != null) {
            initListener.onInit(status);
        }
    }

    @Override
    public void pause() {
        if (engine == null) return;

        // engine.stop discards the whole queue; a later speakFrom rebuilds it from the saved
        // position.
        engine.stop();

        if (TtsManager.getInstance().getOrigin() != TtsManager.Origin.FREE) {
            // The tokenizer's stop result becomes the resume point; in FREE origin the resume
            // point is left unchanged.
            resumeTokenId = TtsTokenizer.getInstance().stop();
        }
    }

    @Override
    public void resume() {
        Log.d(TtsEngineTextToSpeech.class.getSimpleName(), "Resume " + resumeTokenId);
        // A resume point is required, so after stop has cleared it, resume does nothing.
        if (engine != null && resumeTokenId != null) {
            if (TtsManager.getInstance().getOrigin() != TtsManager.Origin.FREE) {
                // With no tokens, FINISHED is still posted so listeners see the end of reading.
                if (TtsTokenizer.getInstance().getTokens().size() == 0) {
                    EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.FINISHED));
                } else {
                    speakFrom(Integer.parseInt(resumeTokenId));
                }
            }
        }
    }

    @Override
    public void stop() {
        if (engine == null) return;

        engine.stop();

        if (TtsManager.getInstance().getOrigin() != TtsManager.Origin.FREE) {
            TtsTokenizer.getInstance().stop();
            // Clearing the resume point is what separates stop from pause.
            resumeTokenId = null;
        } // else Cas mode TTS FREE.
    }

    private void speakFrom(int startIdx) {
        Log.d("TTS", "start " + startIdx);
        ArrayList<TtsTokenizer.TextToken> tokens = TtsTokenizer.getInstance().getTokens();
        Locale preferredLang = TtsManager.getInstance().getOptions().getLanguage();
        engine.setLanguage(preferredLang);

        boolean speakDefinitions = TtsManager.getInstance().getOptions().isDefinitionEnabled();
        boolean speakAltText = TtsManager.getInstance().getOptions().isAltTextEnabled();

        // Country and variant are resolved once per language across all tokens, including those
        // before startIdx, so the speaking loop reuses them instead of looking up the preference
        // for each token.
        HashMap<String, String> countriesByLang = new HashMap<>();
        HashMap<String, String> variantsByLang = new HashMap<>();
        for (TtsTokenizer.TextToken tk : tokens) {
            String lang = LocaleUtils.getLang(tk.getLanguage());
            if (lang != null && !lang.isEmpty()) {
            if (!countriesByLang.containsKey(lang)) {
                String tkCountryCode = "-" + TtsManager.getPrefCountryFromLang(lang);
                countriesByLang.put(lang, LocaleUtils.getCountry(tkCountryCode));
                variantsByLang.put(lang, LocaleUtils.getVariant(tkCountryCode));
            }
        }
        }

        // If every token from startIdx is skipped, nothing is queued, and startTokenId and
        // lastTokenId keep their earlier values.
        boolean isFirst = true;
        for (int i = startIdx; i < tokens.size(); i++) {
            TtsTokenizer.TextToken tk = tokens.get(i);
            boolean speak = true;
            // Definition and alt tokens are spoken only when the matching option is on.
            if (tk.getType().startsWith("def:")) {
                speak = speakDefinitions;
            } else if (tk.getType().equals("alt")) {
                speak = speakAltText;
            }

            if (speak) {
                Bundle bundle = new Bundle();

                Locale tkLang;
                String lang = LocaleUtils.getLang(tk.getLanguage());
                // A token with no language uses the language from the options. Otherwise the
                // token's language, cached country and cached variant are joined with dashes into
                // one locale tag.
                if (StringUtils.isBlank(lang)) {
                    tkLang = TtsManager.getInstance().getOptions().getLanguage();
                } else {
                String tkCountryCode = countriesByLang.get(lang);
                String tkCountryVariant = variantsByLang.get(lang);
                    tkLang = LocaleUtils.toLocale(lang + "-" + tkCountryCode + "-" + tkCountryVariant);
                }

                // The engine's language changes only when a token's locale differs from the last
                // one set, so a run of same-language tokens costs a single setLanguage call.
                if (!preferredLang.equals(tkLang)) {
                    preferredLang = tkLang;
                    engine.setLanguage(preferredLang);
                }
                // The first spoken token flushes the queue, the following ones are appended
                engine.speak(tk.getFilteredText().toLowerCase(Locale.ROOT), isFirst ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, bundle, tk.getId());
                // Overwritten for each spoken token, so it ends as the last one queued; skipped
                // def: and alt tokens never become the start or last token.
                lastTokenId = tk.getId();

                if (isFirst) {
                    startTokenId = tk.getId();
                    isFirst = false;
                }
            }
        }

        // The resume point is the id of the token at startIdx, not of the last token, so a resume
        // afterwards replays from where this call began.
        resumeTokenId = tokens.size() > 0 ? tokens.get(startIdx).getId() : null;
    }

    @Override
    public boolean speak(ArrayList<TTSItem> items, boolean savePosition) {
        if (engine == null) return false;

        if (items != null) {
            // The tokenizer must hold the new items before any start index is looked up.
            TtsTokenizer.getInstance().start(items);

            // In REFLOW the manager's context must be a GtWebView, and the start is the first
            // token of its current subpage.
            if (ReaderEngine.getInstance().getRendition() == Book.BookRendition.REFLOW) {
                GtWebView webview = (GtWebView) TtsManager.getInstance().getContext();
                int currentSubpage = webview.getSubPage();

                TtsTokenizer.getInstance().getFirstTokenByColumn((idx) -> {
                    // With savePosition, only the start is recorded, and speech waits for a later
                    // resume.
                    if (savePosition) {
                        resumeTokenId = Integer.toString(idx);
                    } else {
                        speakFrom(idx);
                    }
                }, currentSubpage);
            } else {
                // gérer FXL
                if (savePosition) {
                    // Other renditions start from the first token.
                    resumeTokenId = "0";
                } else {
                    if (TtsTokenizer.getInstance().getTokens().size() == 0) {
                        EventsManager.getEventBus().post(new TtsEvent(TtsEvent.Action.FINISHED));
                    } else {
                        speakFrom(0);
                    }
                }

            }
            // True means the items were accepted, not that speech began.
            return true;
        }

        return false;
    }

    @Override
    public void speak(String text) {
        if (engine == null) return;

        try {
            // The text is URL-decoded first; if decoding fails, the raw text is spoken.
            text = URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TtsEngineTextToSpeech.class.getSimpleName(), "Speak: " + StringUtils.abbreviate(text, 30));
        // Mode 0 is QUEUE_FLUSH, so this replaces anything queued; every such call uses the fixed
        // utterance id tts, and a return of -1 signals failure.
        if (engine.speak(text.toLowerCase(Locale.ROOT), 0, null, "tts") == -1) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }

    @Override
    public boolean setSpeechRate(float rate) {
        if (engine == null) return false;

        // The service's result is not checked; true only means an engine exists.
        engine.setSpeechRate(rate);

        return true;
    }

    @Override
    public boolean setPitch(float pitch) {
        if (engine == null) return false;

        engine.setPitch(pitch);

        return true;
    }

    @Override
    public boolean setLanguage(Locale locale) {
        if (engine == null) return false;

        // The service's result only decides whether success is logged; true is returned whenever
        // an engine exists.
        int result = engine.setLanguage(locale);
        if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.i("TtsEngineTextToSpeech", "setLanguage " + locale.getDisplayLanguage() + " OK");
        }

        return true;
    }
}
