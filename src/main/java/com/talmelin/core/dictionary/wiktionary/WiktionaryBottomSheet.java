/*
 * Shows a bottom sheet that looks up a word on Wiktionary and displays the definition in a
 * WebView. onCreateView reads the query from the arguments, picks the dictionary language from the
 * user's saved preference or the UI language, and calls searchDefinition. That method fetches the
 * page on a background thread through SimpleWikiHelper and posts a WiktionaryEvent on the shared
 * event bus. onEvent takes that event on the main thread and either renders the HTML or shows a
 * localized not-found message. Picking another language in the spinner saves it and repeats the
 * search.
 */
package com.talmelin.core.dictionary.wiktionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.login.LanguageListAdapter;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.Metrics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiktionaryBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "WiktionaryBottomSheet";
    private WebView webView;
    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * Holds the query after URL-decoding by setQuery; the raw text stays in the fragment
     * arguments.
     */
    private String query;
    private TextView queryView;
    private Spinner languageSpinner;
    private LanguageListAdapter languageAdapter;
    /**
     * Wiktionary language code used as the request subdomain, so "en" queries en.wiktionary.org.
     */
    private String language;
    /**
     * Lets the spinner's first selection callback, fired for the selection set during
     * onCreateView, pass without saving a preference or starting a second search.
     */
    private boolean firstSelectionDone;

    /**
     * Stores the query undecoded; onCreateView decodes it through setQuery each time the view is
     * built.
     */
    public static WiktionaryBottomSheet newInstance(String query) {
        WiktionaryBottomSheet f = new WiktionaryBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("query", query);
        f.setArguments(args);
        return f;
    }

    public String getQuery() {
        return query;
    }

    /**
     * The width cap and the landscape expansion are computed only in onCreateView, so a rotation
     * or resize closes the sheet instead of keeping the old layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("WiktionaryBottomSheet", "onCreateView");
        View v = inflater.inflate(R.layout.wiktionary_dialog, container, false);

        if (getArguments() != null) {
            setQuery(getArguments().getString("query"));
        }

        // The check matters because onResume also registers, and EventBus rejects registering the
        // same subscriber twice.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }

        queryView = (TextView)v.findViewById(R.id.query);
        queryView.setText(getQuery());
        languageSpinner = (Spinner)v.findViewById(R.id.languages);
        webView = (WebView)v.findViewById(R.id.webview);
        progressBar = (ProgressBar)v.findViewById(R.id.progress);
        messageView = (TextView)v.findViewById(R.id.message);

        // The saved preference wins; an empty saved value or a missing preferences manager falls
        // back to the current UI language.
        IDatabaseUserPreferences userPreferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferencesManager != null) {
            language = userPreferencesManager.getDictionaryLanguage(UsersManager.getInstance().getUserId());
            if (language.isEmpty()) {
                language = LocalizationManager.getInstance().getCurrentLanguage();
            }
        } else {
            language = LocalizationManager.getInstance().getCurrentLanguage();
        }

        languageAdapter = new LanguageListAdapter(getActivity(),
                ConfigManager.getInstance().getConfigApp().features.dictionary.getLanguages(),
                true);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so the spinner position indexes it
                // directly.
                language = ConfigManager.getInstance().getConfigApp().features.dictionary.getLanguages().get(position);
                if (firstSelectionDone == false) {
                    firstSelectionDone = true;
                } else {
                    IDatabaseUserPreferences userPreferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
                    if (userPreferencesManager != null) {
                        userPreferencesManager.setDictionaryLanguage(UsersManager.getInstance().getUserId(), language);
                    }
                    // The preference is written before the search so later sheets open in the
                    // language just chosen.
                    searchDefinition();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        languageSpinner.setAdapter(languageAdapter);
        // Reset before setSelection so the selection callback that follows is treated as the
        // initial one.
        firstSelectionDone = false;
        languageSpinner.setSelection(languageAdapter.getPosition(language));

        getDialog().setOnShowListener(dialog -> {
            Configuration configuration = getActivity().getResources().getConfiguration();
            boolean portrait = Metrics.isPortrait(getActivity());
            // Example: a landscape screen 360dp tall is expanded on show, while any portrait
            // screen, or a landscape one taller than 400dp, keeps the default peek height.
            if(portrait || configuration.screenHeightDp > 400) {
                return; // only force expansion on small landscape screens
            }
            // set the bottom sheet to expanded on opening
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        configureWebView();
        // Must run before searchDefinition; without a User-Agent, getUrlContent throws
        // ApiException and the lookup shows as not found.
        SimpleWikiHelper.prepareUserAgent(getContext());
        searchDefinition();

        Configuration configuration = getActivity().getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // Example: on a screen 800dp wide the sheet is 600dp, converted to pixels; at 400dp it
        // fills the width.
        getDialog().getWindow().setLayout(screenWidthDp > 600 ? Utils.dpToPx(getContext(), 600) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return v ;
    }

    /**
     * Listener for Wiktionary content response
     *
     * @param event the wiktionary event
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WiktionaryEvent event) {
        Log.d("Dictionary", "WiktionaryEvent");
        // Runs on the main thread because the event is posted from the background lookup thread,
        // and views may only be changed there.
        progressBar.setVisibility(View.GONE);
        if(event.isFound()) {

            // Injects the theme's text and dialog background colors so the Wiktionary extract
            // matches the sheet.
            String styleCss = String.format(
                    "<style> body { color: %s; background-color: %s; } </style>",
                    ColorUtils.toCSSColor(ContextCompat.getColor(getContext(), R.color.HighEmphasis)),
                    ColorUtils.toCSSColor(ContextCompat.getColor(getContext(), R.color.colorBackgroundDialog)));
            String htmlContent = String.format(
                    "<html><head>%s</head><body>%s</body></html>", styleCss, event.getContent());
            webView.loadDataWithBaseURL("wiktionary", htmlContent, "text/html", "utf-8", null);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            // Builds a translation key from the upper-cased code, so "fr" looks up
            // GT_LANGUAGE_OPTIONS_FR.
            String currentLanguageLabel = LocalizationManager.getInstance().translateString("GT_LANGUAGE_OPTIONS_" + language.toUpperCase());
            String messageLabel;
            // Swaps the argument order for a Japanese UI so the format's first placeholder gets
            // the language name and the second the query.
            if (LocalizationManager.getInstance().getCurrentLanguage().equals("ja")) {
                messageLabel = String.format(LocalizationManager.getInstance().translateString("GT_DEFINE_NOT_FOUND"), currentLanguageLabel, getQuery());
            } else {
                messageLabel = String.format(LocalizationManager.getInstance().translateString("GT_DEFINE_NOT_FOUND"), getQuery(), currentLanguageLabel);
            }
            // Html.fromHtml lets the translated message carry markup such as emphasis around the
            // query.
            messageView.setText(Html.fromHtml(messageLabel));
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onCreateView and onResume; results arriving while paused
        // are not delivered.
        EventsManager.getEventBus().unregister(this);
    }

    public void searchDefinition() {
        // Shows only the spinner while loading, hiding any earlier result or message.
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        // The network call cannot run on the main thread; getUrlContent is synchronized, so
        // overlapping searches run one after another.
        Thread t = new Thread(() -> {
                try {
                    String content = SimpleWikiHelper.getPageContent(language, getQuery());
                    // getPageContent returns an empty string for missing pages and malformed JSON,
                    // so both are reported as not found.
                    if (content.isEmpty()) {
                        EventsManager.getEventBus().post(new WiktionaryEvent(false));
                    } else {
                        EventsManager.getEventBus().post(new WiktionaryEvent(true, content));
                    }
                } catch (Exception e) {
                    EventsManager.getEventBus().post(new WiktionaryEvent(false));
                }
        });
        t.start();
    }

    public WiktionaryBottomSheet setQuery(String query) {
        try {
            // Escapes literal plus signs first because URLDecoder turns '+' into a space: "C++"
            // becomes "C%2B%2B" and decodes back to "C++", while "a%20b" becomes "a b".
            this.query = URLDecoder.decode(query.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            this.query = query;
        } catch (UnsupportedEncodingException e) {
            this.query = query;
            throw new RuntimeException(e);
        }
        return this;
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // Remote debugging of the WebView follows a configuration flag shared with the reader
        // screen.
        WebView.setWebContentsDebuggingEnabled(ConfigManager.getInstance().getConfigApp().screens.reader.features.debugWebView.getValue());
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The extract is displayed as static HTML, so scripts, pop-up windows and file or content
        // access stay off.
        settings.setJavaScriptEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Doubles the text size relative to the default.
        settings.setTextZoom(200);
    }
}
