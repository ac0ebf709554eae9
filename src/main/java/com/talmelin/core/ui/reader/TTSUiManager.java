/*
 * Drives the reader's text-to-speech player: it checks the voice data at startup, starts or stops
 * reading of the current page, a text selection or free text, and shows or hides the player views.
 * Event-bus subscriptions, registered in onStart and dropped in onDestroy, receive page, subpage,
 * tap, script-ready and speech-progress events so that page reading carries on across page turns.
 * The shared flags hold the cross-event state. pendingPageId marks a page waiting for its script
 * layer, analyzedPageId names the page whose items are cached, and needsPageReload forces a new
 * analysis after a configuration change. init must run before the other methods, because they use
 * the views and fragment it looks up.
 */
package com.talmelin.core.ui.reader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.OnTapWebViewEvent;
import com.talmelin.core.engines.reader.events.TtsEvent;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.tts.TTSItem;
import com.talmelin.core.managers.tts.TtsAnalyzeResult;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.events.SubPageChangedEvent;
import com.talmelin.core.ui.tts.RangyInitializedEvent;
import com.talmelin.core.ui.tts.TtsSettingsFragment;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the player views and page-tracking flags used by all of the reader's speech paths;
 * getInstance hands out one shared object, though the constructor is also public.
 */
public class TTSUiManager {
    private static TTSUiManager instance;

    /**
     * Set to the shared TtsManager once the data-check activity launches, and set back to null
     * when speech is disabled; null is what isTTSEnabled reports as unavailable.
     */
    private TtsManager ttsManager;
    private TextView messageView;
    private View playerView;
    private View shadowView;
    private ImageView playPauseButton;
    private ImageView closeButton;
    private TtsSettingsFragment settingsFragment;
    private ReaderActivity readerActivity;

    /**
     * Records whether speech was running when search expanded, so collapsing search can resume it;
     * also cleared when a page starts speaking or the player closes.
     */
    private boolean wasSpeaking;
    /**
     * Set by a configuration change during page reading; the next analysis runs with fromEvent
     * true, which refreshes the items and clears this flag without restarting speech.
     */
    private boolean needsPageReload;
    /**
     * Player visibility captured when search expands and restored when it collapses.
     */
    private boolean playerWasVisible;
    /**
     * When false, ttsOpenPlayer leaves the player hidden; cleared for automatic next-page turns
     * and manual subpage jumps, and reset to true by init and ttsClosePlayer.
     */
    private boolean shouldShowPlayer;

    /**
     * Id of a page whose reading must start once its script layer is ready; empty means nothing is
     * waiting. It is compared with equals, so it must stay non-null.
     */
    private String pendingPageId = "";
    /**
     * Page whose items are currently held; a blank value or a different current page forces a
     * fresh analysis.
     */
    private String analyzedPageId = null;
    /**
     * Untyped list holding the TTSItem entries from the last page analysis or spoken selection.
     */
    private ArrayList items = null;

    private void showSettings() {
        readerActivity.showHideFragment(settingsFragment);
    }

    public TTSUiManager() {}

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static TTSUiManager getInstance() {
        if (instance == null) {
            instance = new TTSUiManager();
        }
        return instance;
    }

    /**
     * Looks up the player views and settings fragment and wires the buttons. checkTTSDATA is the
     * request code for the voice-data check, whose answer comes back through onActivityResult.
     */
    public void init(ReaderActivity readerActivity, int checkTTSDATA) {
        this.readerActivity = readerActivity;
        messageView = readerActivity.findViewById(R.id.tts_message);
        playerView = this.readerActivity.findViewById(R.id.tts_player);
        shadowView = this.readerActivity.findViewById(R.id.tts_shadow_view);
        ImageView showSettings = this.readerActivity.findViewById(R.id.showSettings);
        playPauseButton = this.readerActivity.findViewById(R.id.play_pause);
        closeButton = this.readerActivity.findViewById(R.id.tts_close);

        settingsFragment = (TtsSettingsFragment) this.readerActivity.getSupportFragmentManager().findFragmentById(R.id.tts_settings_player);
        showSettings.setOnClickListener(v -> showSettings());
        playPauseButton.setOnClickListener(v -> ttsPlayPause());
        closeButton.setOnClickListener(v -> {
            ttsClosePlayer(true);
            this.readerActivity.showBars(true);
        });

        LocalizationManager.getInstance().localizeView(messageView);
        showSettings.setImageResource(R.drawable.ic_tts_options);
        // The settings panel starts hidden, so the first tap on the options button shows it.
        if (!settingsFragment.isHidden()) {
            FragmentTransaction transaction = this.readerActivity.getSupportFragmentManager().beginTransaction();
            transaction.hide(settingsFragment);
            transaction.commit();
        }

        // Launches the voice-data check; ttsManager stays null if no activity can handle it.
        checkTtsData(checkTTSDATA);
        shouldShowPlayer = true;
    }

    /**
     * Throws NullPointerException when the internal config is missing; otherwise, speech counts as
     * enabled exactly when the data check left ttsManager set.
     */
    public boolean isTTSEnabled() {
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        return ttsManager != null;
    }

    /**
     * Handles the answer to the check started in checkTtsData; requestCode is not inspected, so
     * only that request may be routed here. On a pass the engine is initialised with the book's
     * accessibility settings; otherwise the system voice-install screen opens if one exists, or
     * speech is disabled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            if (ttsManager != null) {
                ttsManager.initEngine(readerActivity, (TextToSpeech.OnInitListener) status -> {
                    if (status == TextToSpeech.SUCCESS) {
                        Accessibility accessibility = AccessibilityManager.getInstance().getBookAccessibility(ReaderEngine.getInstance().getSharingId());
                        ttsManager.getOptions().setAltText(AccessibilityManager.getInstance().isReadAltMediaEnabled(accessibility));
                        // The stored accessibility rate is doubled before use, so a stored 0.5
                        // becomes a speech rate of 1.0.
                        ttsManager.setSpeechRate(AccessibilityManager.getInstance().getSpeechRate(accessibility) * 2);
                        // settingsFragment.init is called only while the fragment is attached to
                        // an activity.
                        if (settingsFragment.getActivity() != null) {
                            settingsFragment.init();
                        }
                    } else if (status == TextToSpeech.ERROR) {
                        disableTts();
                    }
                });
            }
        } else {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            // With no activity able to install voice data, speech cannot work, so the feature is
            // switched off.
            if (readerActivity.getPackageManager().resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                disableTts();
            } else {
                readerActivity.startActivity(installIntent);
            }
        }
    }

    /**
     * Only running page reading is affected; the flag makes the next page load re-analyze the
     * re-laid-out page.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (TtsManager.getInstance().isStarted() &&
                TtsManager.getInstance().getOrigin() == TtsManager.Origin.PAGE) {
            needsPageReload = true;
        }
    }

    /**
     * Releases the engine, closes the player and drops the event subscriptions, which onStart
     * registers again.
     */
    public void onDestroy() {
        if (ttsManager != null) {
            ttsManager.destroy();
        }
        ttsClosePlayer(true);
        if (EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangyInitializedEvent event) {
        // The cast expects these events to come only from GtWebView instances.
        String pageId = ((GtWebView) event.getWebview()).getPageId();
        // Starts reading only when the ready signal belongs to the page that is both current and
        // pending, so preloaded neighbouring pages are ignored.
        if (ReaderEngine.getInstance().isCurrentPage(pageId) && pendingPageId.equals(pageId)) {
            handleTtsOrigin();
        }
    }

    /**
     * Menu toggle: if speech is running it stops and closes the player; otherwise it analyzes the
     * current page or reuses its cached items and starts reading.
     */
    public void onOptionItemActionSpeak() {
        if (TtsManager.getInstance().isStarted()) {
            EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.stop);
            ttsClosePlayer(true);
        } else {
            analyzePage(false);
            EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.play);
            InAppUserFeedbackManager.addTts();
        }
    }

    /**
     * After a rotation the page is re-analyzed with fromEvent true, which refreshes the items
     * without restarting speech; reflow renditions are skipped here.
     */
    public void onPageFinished(WebView view) {
        if (TtsManager.getInstance().isStarted() &&
                TtsManager.getInstance().getOrigin() == TtsManager.Origin.PAGE &&
                !((GtWebView) view).isReflowModeRendition() &&
                needsPageReload) {
            analyzePage(true);
        }
    }

    /**
     * Pauses speech and hides the player while search is open. On collapse, speech resumes only if
     * the keyboard is closed, and ttsPlayPause resumes it because the engine was left in the
     * pausing state.
     */
    public void onSearchExpand(boolean isExpand, boolean isKeyboardClosed) {
        if (isExpand) {
            wasSpeaking = TtsManager.getInstance().isSpeaking();
            if (wasSpeaking) {
                ttsPlayPause();
            }
            playerWasVisible = playerView.getVisibility() == View.VISIBLE;
            if (TtsManager.getInstance().isStarted() && playerWasVisible) {
                messageView.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            }
        } else {
            if (wasSpeaking && isKeyboardClosed) {
                ttsPlayPause();
            }
            if (playerWasVisible) {
                playerView.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The selection items replace any page items, the language choices are updated, and speaking
     * starts at once.
     */
    public void onSpeakSelection(ArrayList<TTSItem> items, String lang) {
        this.items = items;
        settingsFragment.updateLanguages(lang);
        EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.selection, AnalyticsEventListen.Action.play, 0);
        TtsManager.getInstance().speakSelection(items);
    }

    /**
     * EventBus throws when an object registers twice, hence the check.
     */
    public void onStart() {
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    /**
     * Speaks arbitrary text only when the accessibility feature is on; the work is posted to the
     * main looper so the WebView and engine are touched on the UI thread.
     */
    public void onText2Speech(WebView view, String text) {
        if (ConfigManager.getInstance().getConfigApp().screens.reader.features.accessibility.getValue()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (view instanceof GtWebView) {
                    ((GtWebView) view).stopAllMedias();
                }
                if (ttsManager != null) {
                    ttsManager.setContext(view);
                    ttsManager.speakFree(text);
                }
            });
        }
    }

    /**
     * Resets every page-tracking flag, so the next start re-analyzes the page. Pass false when
     * speech already ended on its own, as with the FINISHED event, to skip the stop call.
     */
    public void ttsClosePlayer(boolean stop) {
        if (readerActivity != null &&
                readerActivity.getReaderNav() != null &&
                readerActivity.getReaderNav().getCurrentWebView() != null) {
            // Clears the script layer's reading state in the visible page.
            readerActivity.getReaderNav().getCurrentWebView().evaluateJavascript("(function() { GtTtsEngine.clean(); })()", null);
        }
        shouldShowPlayer = true;
        analyzedPageId = "";
        wasSpeaking = false;
        pendingPageId = "";
        if (stop) {
            TtsManager.getInstance().stop();
        }
        setPlayerVisible(false);
        if (readerActivity != null) {
            readerActivity.markSpeak(false);
        }
    }

    /**
     * The button icon follows the engine state. The player stays hidden when shouldShowPlayer was
     * cleared, for example after an automatic page turn, but the activity is still marked as
     * speaking.
     */
    public void ttsOpenPlayer() {
        playPauseButton.setImageResource(TtsManager.getInstance().isSpeaking() ? R.drawable.ic_pause_circle_filled : R.drawable.ic_play_circle_filled);
        if (shouldShowPlayer) {
            setPlayerVisible(true);
        }
        readerActivity.markSpeak(true);
    }

    /**
     * Toggles between speaking and pausing; in any other state, such as after speech finished, the
     * button closes the player.
     */
    public void ttsPlayPause() {
        if (TtsManager.getInstance().isSpeaking()) {
            TtsManager.getInstance().pause();
            playPauseButton.setImageResource(R.drawable.ic_play_circle_filled);
            EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.pause);
        } else if (TtsManager.getInstance().isPausing()) {
            TtsManager.getInstance().resume();
            playPauseButton.setImageResource(R.drawable.ic_pause_circle_filled);
            EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.resume);
        } else {
            ttsClosePlayer(true);
        }
    }

    /**
     * Continues reading after a page change. For PAGE origin, fromEvent true after a rotation only
     * refreshes the items, while false starts speaking; a SELECTION does not survive a page
     * change, so it is closed.
     */
    private void handleTtsOrigin() {
        if (TtsManager.getInstance().getOrigin() == null) {
            return;
        }
        switch (TtsManager.getInstance().getOrigin()) {
            case PAGE:
                if (needsPageReload) {
                    analyzePage(true);
                } else {
                    analyzePage(false);
                    EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.pageChanged);
                }
                // Clears the wait so later ready events for this page do not restart reading.
                pendingPageId = "";
                break;
            case SELECTION:
                if (TtsManager.getInstance().isStarted()) {
                    ttsClosePlayer(true);
                }
                break;
        }
    }

    /**
     * Ignores events for preloaded pages and for a WebView showing another page. For page reading,
     * a pending or running session continues now if the WebView is loaded; otherwise the page id
     * is kept pending until the script-ready event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageChangedEvent event) {
        String pageId = event.getPageId();
        if (!ReaderEngine.getInstance().isCurrentPage(pageId)) return;

        if (readerActivity.getReaderNav().getCurrentWebView() == null) return;
        if (!readerActivity.getReaderNav().getCurrentWebView().getPageId().equals(pageId)) return;

        if (TtsManager.getInstance().getOrigin() == null) {
            Log.d("TTS", "TtsManager.getInstance().getOrigin() == null !!!!");
        } else {
            switch (TtsManager.getInstance().getOrigin()) {
                case PAGE:
                    if (needsPageReload) {
                        handleTtsOrigin();
                    } else if (!StringUtils.isBlank(pendingPageId)) {
                        if (readerActivity.getReaderNav().getCurrentWebView().isLoaded()) {
                            handleTtsOrigin();
                        }
                    } else if (TtsManager.getInstance().isStarted()) {
                        if (readerActivity.getReaderNav().getCurrentWebView().isLoaded()) {
                            handleTtsOrigin();
                        } else {
                            // Deferred here: the RangyInitializedEvent for this page will call
                            // handleTtsOrigin.
                            pendingPageId = pageId;
                        }
                    }
                    break;
                case SELECTION:
                    ttsClosePlayer(true);
                    break;
            }
        }
    }

    /**
     * Turning off the feature flag and nulling ttsManager makes isTTSEnabled return false; the
     * activity then refreshes its speech controls.
     */
    private void disableTts() {
        ConfigManager.getInstance().getConfigApp().screens.reader.features.tts.setValue(false);
        ttsManager = null;
        readerActivity.updateTtsFeature();
    }

    /**
     * Throwing when the QA flag is off sends both a disabled flag and a missing check activity
     * down the same disabling path.
     */
    private void checkTtsData(int checkTTSDATA) {
        try {
            if (!ConfigManager.getInstance().getInternalConfig().qaEnableTTS) {
                throw new ActivityNotFoundException();
            }
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // If this launch throws, the assignment below is skipped and the catch disables
            // speech.
            readerActivity.startActivityForResult(checkIntent, checkTTSDATA);
            // Set the default ttsmanager
            ttsManager = TtsManager.getInstance();
        } catch (ActivityNotFoundException e) {
            ConfigManager.getInstance().getConfigApp().screens.reader.features.tts.setValue(false);
            ttsManager = null;
            readerActivity.updateTtsFeature();
        }
    }

    /**
     * Shows or hides the player and shadow together; when shown, the message appears and is hidden
     * again after 3000 ms.
     */
    private void setPlayerVisible(Boolean visible) {
        if (playerView != null) {
            playerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (shadowView != null) {
            shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                if (messageView != null) {
                    messageView.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Asks the script layer to analyze the current page, or reuses the cached items when this page
     * was already analyzed and fromEvent is false. The script's JSON answer is parsed into
     * TtsAnalyzeResult; fromEvent true only refreshes items and languages, while false starts
     * speaking and keeps the paused state.
     */
    private void analyzePage(boolean fromEvent) {
        final GtWebView webView = readerActivity.getReaderNav().getCurrentWebView();
        TtsManager.getInstance().setContext(webView);

        // Example: if analyzedPageId matches the current id and fromEvent is false, the cached
        // branch runs; after ttsClosePlayer sets analyzedPageId to empty, analysis runs again.
        if (fromEvent || StringUtils.isBlank(analyzedPageId) || !ReaderEngine.getInstance().getCurrentPageId().equals(analyzedPageId)) {
                    // The highlight colour depends on the contrast mode; negative contrast uses
                    // the darker blue.
                    String backColor = AccessibilityManager.getInstance().getContrast().equals("negative") ?
                            "#00608a" : "#00a8f3";

                    // The callback runs only after the script returns, so the state below is
                    // updated later, not during this call.
                    webView.evaluateJavascript(String.format("(function() { return GtTtsEngine.analyzePage({reflow:%s,bgColor:'%s'}); })()", webView.isReflowModeRendition() ? "true" : "false", backColor), value -> {
                        try {
                            pendingPageId = "";
                            analyzedPageId = ReaderEngine.getInstance().getCurrentPageId();
                            TtsAnalyzeResult result = new Gson().fromJson(value, TtsAnalyzeResult.class);
                            items = result.items;
                            settingsFragment.updateLanguages(result.lang);
                            if (fromEvent) {
                                needsPageReload = false;
                            } else {
                                boolean pausing = TtsManager.getInstance().isPausing();
                                TtsManager.getInstance().speakPage(items, pausing);
                                wasSpeaking = false;
                            }
                        } catch (Exception e) {
                        }
                    });
        } else {
            // Cached path: speaking restarts from the stored items; if the engine was pausing,
            // pause is applied again after speakPage, and the player is opened directly.
            boolean pausing = TtsManager.getInstance().isPausing();
            TtsManager.getInstance().speakPage(items, pausing);
            if (pausing) {
                TtsManager.getInstance().pause();
            }
            ttsOpenPlayer();
        }
    }

    /**
     * Subpage changes matter only while speech runs. During page reading, a manual jump hides the
     * player and moves reading to that subpage, continuing if speaking and only repositioning if
     * paused; automatic changes are ignored. Selections are closed and free text is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubPageChangedEvent event) {
        if (!TtsManager.getInstance().isStarted()) return;
        switch (TtsManager.getInstance().getOrigin()) {
            case PAGE:
                if (needsPageReload) {
                    analyzePage(true);
                } else {
                    if (event.isManualChange()) {
                        shouldShowPlayer = false;
                        if (TtsManager.getInstance().isSpeaking()) {
                            TtsManager.getInstance().continueAtSubPage(event.getSubPage());
                        } else if (TtsManager.getInstance().isPausing()) {
                            TtsManager.getInstance().goToSubPage(event.getSubPage());
                        }
                    }
                }
                break;
            case SELECTION:
                ttsClosePlayer(true);
                break;
            case FREE:
                // nothing
                break;
        }
    }

    /**
     * Shows the player when page or selection speech starts. When page speech ends and a next page
     * exists, that page is marked pending with the player hidden and navigation moves forward, so
     * the page-change and ready events resume reading there; otherwise the player closes without
     * stopping again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TtsEvent event) {
        switch (event.getAction()) {
            case STARTED:
                if (TtsManager.getInstance().getOrigin() != TtsManager.Origin.FREE) {
                    ttsOpenPlayer();
                }
                break;
            case FINISHED:
                if (TtsManager.getInstance().getOrigin() != TtsManager.Origin.FREE) {
                    if (TtsManager.getInstance().getOrigin() == TtsManager.Origin.PAGE &&
                            readerActivity.getReaderNav().hasNextPage()) {
                        pendingPageId = readerActivity.getReaderNav().getNextPage();
                        shouldShowPlayer = false;
                        readerActivity.getReaderNav().goToNextPage();
                        EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.page, AnalyticsEventListen.Action.pageChanged);
                    } else {
                        ttsClosePlayer(false);
                    }
                }
                break;
            default:
                // nothing
                break;
        }
    }

    /**
     * A tap while speech runs toggles the player and shadow; the message is hidden along with them
     * but is not shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnTapWebViewEvent event) {
        if (!TtsManager.getInstance().isStarted()) return;
        if (playerView.getVisibility() == View.VISIBLE) {
            messageView.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }
    }
}
