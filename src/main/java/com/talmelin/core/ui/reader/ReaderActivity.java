/*
 * Runs the book reading screen for the book already open in ReaderEngine. It builds the top bar
 * and picks a horizontal or vertical pager as the IReaderNavigation for the book's format and
 * rendition. It then wires the floating selection toolbar, note panel, search controller, TTS UI
 * and sidebar drawer around that navigator. Most behaviour is driven by EventBus subscribers on
 * the main thread, which react to page and sub page changes, taps, text selection, highlight taps,
 * scrolls and config changes. Sidebar, TOC and go-to-page requests all pass through
 * pendingPagePosition and goToPendingPage. The top bar and navigation helpers share one barState,
 * which hideBars and showBars check so that a transition already under way is not started again.
 */
package com.talmelin.core.ui.reader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.talmelin.core.R;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventChangeRendition;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.dictionary.wiktionary.WiktionaryBottomSheet;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.GoToPageEvent;
import com.talmelin.core.engines.reader.events.HighlightSelectedEvent;
import com.talmelin.core.engines.reader.events.OnTapWebViewEvent;
import com.talmelin.core.engines.reader.events.SelectedTextEvent;
import com.talmelin.core.engines.reader.listeners.OnOpenImageListener;
import com.talmelin.core.engines.reader.listeners.OnPageFinishedListener;
import com.talmelin.core.engines.reader.listeners.OnText2SpeechListener;
import com.talmelin.core.events.TouchTableEvent;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.reader.NoteUIEvent;
import com.talmelin.core.events.synchronization.SynchroEvent;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigBookManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.CustomerSupportManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.PrivacyPolicyManager;
import com.talmelin.core.managers.ReaderActionModeManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.tts.TTSItem;
import com.talmelin.core.managers.tts.TtsAnalyzeResult;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.notifications.NotificationsEngine;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.accessibility.AccessibilityFragmentListener;
import com.talmelin.core.ui.actionbars.FloatingToolbarManager;
import com.talmelin.core.ui.events.ContentScrollEvent;
import com.talmelin.core.ui.events.CurrentBreakPageEvent;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.events.SubPageChangedEvent;
import com.talmelin.core.ui.popup.ImageViewFragment;
import com.talmelin.core.ui.reader.accessibility.AccessibilityBottomSheet;
import com.talmelin.core.ui.reader.horizontalpager.HorizontalContentPager;
import com.talmelin.core.ui.reader.sidebar.SidebarGenericFragment;
import com.talmelin.core.ui.reader.sidebar.events.TocContentSelected;
import com.talmelin.core.ui.reader.verticalpager.VerticalContentPager;
import com.talmelin.core.ui.reader.verticalpager.VerticalNavigator;
import com.talmelin.core.ui.reader.videofullscreen.VideoFullScreenEvent;
import com.talmelin.core.ui.reader.videofullscreen.VideoFullScreenManager;
import com.talmelin.core.ui.userinputs.AnnotationUpdateEvent;
import com.talmelin.core.ui.userinputs.UserInputItem;
import com.talmelin.core.ui.userinputs.UserInputsUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.MenuUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for sidebar selections, finished page loads, accessibility setting
 * changes, image opening, text-to-speech requests and search UI expansion, so every one of those
 * components reports back into this single activity.
 */
public class ReaderActivity extends BaseActivity implements SidebarGenericFragment.OnSidebarFragmentInteractionListener,
        OnPageFinishedListener, AccessibilityFragmentListener, OnOpenImageListener, OnText2SpeechListener, SearchUiController.ISearchUIControllerListener {


    /**
     * Parsed once, when the class is initialised, from an rgba() string through ColorUtils.parse,
     * and exposed as a public constant.
     */
    public static final int SEARCH_HIGHLIGHT_COLOR = ColorUtils.parse("rgba(255, 235, 59, 1)");

    /**
     * Starts the reader only when ReaderEngine already holds a book, because onCreate returns
     * early and onStart finishes when there is none. FLAG_ACTIVITY_SINGLE_TOP reuses a reader that
     * is already at the top of the task instead of stacking a second one. Without a book a long
     * toast is shown and nothing is started.
     */
    public static void launch(Context context) {

        if (ReaderEngine.getInstance().getBook() != null) {
            Intent intent = new Intent(context, ReaderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Unfortunately we are unable to open this content, please contact support.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * JavaScript expression run in the current web view to read the live text selection.
     * evaluateJavascript hands its result back as a JSON string, which Gson parses into
     * ContentSelection. Copy, web search and definition lookup all use it.
     */
    private static final String COPY_SELECTION = "(function(){ return getCurrentSelection(); })()";
    /**
     * Passed to TTSUiManager.init and matched in onActivityResult, so the result of the TTS check
     * is routed back to TTSUiManager.
     */
    private static final int REQUEST_CODE_TTS_CHECK = 101;
    /**
     * Set only in setupMenuItems. Until the menu has been created it is null, and
     * markCurrentPageAsBookmarked and markSpeak return early.
     */
    private Menu optionsMenu;
    private DrawerLayout drawerLayout;
    private SidebarGenericFragment sidebarFragment;
    /**
     * Target set by sidebar selections, TOC events and GoToPageEvent. goToPendingPage consumes and
     * clears it, so the extra goToPendingPage call made when the drawer closes does nothing after
     * a sidebar selection has already navigated.
     */
    private ReaderEngine.PagePosition pendingPagePosition;
    /**
     * Chosen in setupNavigator. It stays null for any format or rendition that switch does not
     * match, and it is registered with NavigationHelpers either way.
     */
    private IReaderNavigation navigator;
    private View noteView;
    private View floatingToolbarView;
    private SearchUiController searchController;
    /**
     * Reset to false whenever initReaderViews runs. The first onPageFinished for the current web
     * view sets it, so auto-hiding of the bars is scheduled once per UI build.
     */
    private boolean topBarInitialized;
    /**
     * Shared state between hideBars/showBars and the action bar animations. HIDING and SHOWING are
     * set before an animation starts, and HIDDEN and SHOWN are set when it ends.
     */
    private BarState barState = BarState.UNKNOWN;
    /**
     * Starts at GESTURE. A TOC selection sets it to TOC, so the next content scroll leaves the
     * bars visible and resets it to GESTURE. Only later scrolls then hide the bars.
     */
    private ChangePageInitiator changePageInitiator = ChangePageInitiator.GESTURE;
    /**
     * The handler and runnable of the pending auto-hide. scheduleHideBars cancels the old runnable
     * before posting a new one, and the runnable clears both fields when it fires.
     */
    private Handler hideHandler;
    private Runnable hideRunnable;
    private TextView pageNumberView;
    private OnTapWebViewEvent lastTapEvent;
    /**
     * Fraction of the content height scrolled when a video entered fullscreen. It is used to
     * restore the position after fullscreen exits and is set back to null once restored.
     */
    private Float scrollRatio;
    /**
     * Non-null only while a video is fullscreen. onBackPressed uses it to leave fullscreen instead
     * of leaving the reader.
     */
    private VideoFullScreenManager videoFullScreenManager;

    private View onboardHelper;
    private ImageView onboardCloseButton;
    private TextView titleView;
    private Toolbar toolbar;

    /**
     * Sets up the reader's custom toolbar and then calls the base setup, always passing true
     * whatever argument is given. The title comes from the current page's HTML title, and its
     * typeface and size come from app config.
     */
    @Override
    protected void setupActionBar(boolean displayGoBackButton) {
        toolbar = (Toolbar) findViewById(R.id.reader_toolbar);

        // When the top bar is not configured to sit above the content, readerContent's top is
        // constrained to the bottom of topbar_layout, so the text starts under the bar instead of
        // behind it. Cloning the current layout first keeps every other constraint unchanged.
        View readerContentView = findViewById(R.id.readerContent);
        if (!ConfigBookManager.getInstance().isTopBarAbove()) {
            ConstraintLayout mainLayout = (ConstraintLayout) readerContentView.getParent();
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(mainLayout);
            constraints.connect(readerContentView.getId(), ConstraintSet.TOP, R.id.topbar_layout, ConstraintSet.BOTTOM);
            constraints.applyTo(mainLayout);
        }

        // setSupportActionBar has to run before getSupportActionBar, which otherwise has no
        // toolbar to return.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        super.setupActionBar(true);

        assert actionBar != null;

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(topBarBackgroundColor());
        int toolbarFgColor = topBarForegroundColor();
        tintOverflowIcon(toolbar, toolbarFgColor);

        View customToolbarView = toolbar.findViewById(R.id.customBar);

        // The default action bar title is emptied so that only the custom item_title view shows a
        // title.
        actionBar.setTitle("");
        titleView = (TextView) customToolbarView.findViewById(R.id.item_title);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.HighEmphasis));
        Typeface typeFaceSemiBold = FontManager.getInstance().getTypeFace(this.getBaseContext(),  ConfigManager.getInstance().getConfigApp().theme.getTheme().fontSemiBold.getValue());
        titleView.setTypeface(typeFaceSemiBold);
        titleView.setTextSize(this.getConfigApp().screens.reader.topbar.title.size);

        // The page title is set only when ReaderEngine already has a current page. Otherwise it
        // stays empty until updateTitle runs on a page change.
        if (ReaderEngine.getInstance().getCurrentPageId() != null) {
            titleView.setText(ReaderEngine.getInstance().getCurrentHtmlPageTitle());
        }

        titleView.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);

        ImageView itemHome = (ImageView) customToolbarView.findViewById(R.id.item_home);
        // The home icon is tinted and shown only when the topbar desc config contains "home";
        // otherwise it is removed from the layout. The click listener is attached in both cases,
        // but a GONE view receives no clicks.
        if (this.getConfigApp().screens.reader.topbar.desc.contains("home")) {
            ColorUtils.applyFilterColor(itemHome.getDrawable(), topBarForegroundColor());
        } else {
            itemHome.setVisibility(View.GONE);
        }

        itemHome.setOnClickListener(l -> handleHomeAction());
    }

    /**
     * Builds a web search URL from the text, escaped with Uri.encode, so "red fox" becomes
     * "red%20fox". It is opened through ACTION_VIEW in whichever app handles that URL.
     */
    private void searchWeb(String textToSearch) {
        String url = "https://www.google.com/search?q=" + Uri.encode(textToSearch);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The overflow icon is wrapped and mutated before tinting, so the tint stays on this toolbar's
     * copy and does not change other users of the same drawable resource.
     */
    private void tintOverflowIcon(Toolbar mToolbar, int tintColor) {
        Drawable overflowIcon = mToolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(overflowIcon.mutate(), tintColor);
            mToolbar.setOverflowIcon(overflowIcon);
        }
    }

    /**
     * If search is expanded, it closes search and re-shows the navigation helpers for the current
     * web view. Otherwise the readerHomeAction config decides the outcome: 1 opens the "desk"
     * view, 0 finishes the activity, and any other value does nothing. Called from the home icon,
     * the action bar home item and onResume.
     */
    private void handleHomeAction() {
        if (searchController != null && searchController.isExpanded()) {
            searchController.close();
            NavigationHelpers.getInstance().showNavigationHelpers(navigator.getCurrentWebView(), true);
        } else {
            // 0 closes the reader, 1 goes back to the desk
            switch (ConfigManager.getInstance().getInternalConfig().readerHomeAction) {
                case 1:
                    WorkflowManager.getInstance().displayView(this, "desk", true);
                    break;
                case 0:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Navigates once to the queued position and then clears it, so repeated calls (for example
     * from the drawer close listener) do not jump to the same place again.
     */
    private void goToPendingPage() {
        if (this.pendingPagePosition != null) {
            navigator.goToPage(this.pendingPagePosition);
            this.pendingPagePosition = null;
        }
    }

    /**
     * Prefers the text of the currently selected highlight. Otherwise it reads the live selection
     * through COPY_SELECTION and trims it before showing the definition. When offline it shows the
     * no-connection dialog, whose retry callback runs this method again.
     */
    private void lookUpDefinition() {
        if (ConnectivityService.isConnected()) {
            if (HighlightManager.getInstance().getCurrentHighlight() != null) {
                showDefinition(HighlightManager.getInstance().getCurrentHighlight().getSelectedText());
            } else {
                getReaderNav().getCurrentWebView().evaluateJavascript(COPY_SELECTION,
                        json -> showDefinition(new Gson().fromJson(json, ContentSelection.class).getText().trim()));
            }
        } else {
            GtAlertDialogs.alertNoConnection(getSupportFragmentManager(), v -> lookUpDefinition());
        }
    }

    /**
     * Queues the content's page and the anchor taken from its local path, then navigates at once.
     * On phones the drawer is as wide as the screen (see updateSidebarWidth), so it is closed; on
     * tablets it stays open beside the content.
     */
    @Override
    public void onSidebarContentSelected(Content content) {
        if (content != null) {

            String anchor = UrlUtils.extractAnchorFromUrl(content.getLocalPath());

            pendingPagePosition = new ReaderEngine.PagePosition(content.getPath(), anchor);
            goToPendingPage();

            if (!Metrics.isTablet(this)) {
                drawerLayout.closeDrawers();
            }
        }
    }

    /**
     * The entry's page id is mapped through getOriginalPageIdIfNeeded. A null result means there
     * is no page to open, so the method returns with the drawer still open and nothing queued.
     */
    @Override
    public void onSidebarContentSelected(BookTocEntry entry) {
        if (entry != null) {

            String anchor = UrlUtils.extractAnchorFromUrl(entry.target);
            String pageId = ReaderEngine.getInstance().getBook().getOriginalPageIdIfNeeded(entry.pageId);
            if (pageId == null) {
                return;
            }

            pendingPagePosition = new ReaderEngine.PagePosition(pageId, anchor);
            goToPendingPage();

            if (!Metrics.isTablet(this)) {

                drawerLayout.closeDrawers();
            }
        }
    }

    /**
     * Same flow as the Content overload, except that the anchor comes from the link itself rather
     * than from the content's path.
     */
    @Override
    public void onSidebarContentLinkSelected(ContentLink link, Content content) {
        if (content != null) {
            pendingPagePosition = new ReaderEngine.PagePosition(content.getPath(), link.anchor);
            goToPendingPage();

            if (!Metrics.isTablet(this)) {
                drawerLayout.closeDrawers();
            }
        }
    }

    /**
     * With the top bar disabled, the toolbar is still looked up and stored, so later toolbar calls
     * such as onSearchExpand and showToolbar can use it, and it is hidden with GONE.
     */
    private void setupTopBar() {
        if (ConfigBookManager.getInstance().isTopBarEnabled()) {
            setupActionBar(false);
        } else {
            toolbar = (Toolbar) findViewById(R.id.reader_toolbar);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the GT, PDF_HTML and EPUB3 formats get a navigator. REFLOW always uses the horizontal
     * pager, with optional native margins converted from dp to px. FIXED_LAYOUT and NORMAL use the
     * vertical pager when vertical pagination is configured, and the horizontal one otherwise.
     * Each pager receives the activity before init is given the spine ids.
     */
    private void setupNavigator() {
        switch (ReaderEngine.getInstance().getBook().getFormat()) {
            case GT:
            case PDF_HTML:
            case EPUB3:
                switch (ReaderEngine.getInstance().getBook().getRendition()) {
                    case REFLOW: {
                        HorizontalContentPager pager = (HorizontalContentPager) findViewById(R.id.horizontalpager);
                        pager.setVisibility(View.VISIBLE);
                        pager.setActivity(this);
                        pager.init(ReaderEngine.getInstance().getBook().getSpineIds());
                        navigator = pager;
                        if (ConfigManager.getInstance().getInternalConfig().usingNativeReflowMargins) {
                            int marginLeftRight = Utils.dpToPx(this, ConfigManager.getInstance().getInternalConfig().reflowMarginLeftRight);
                            int marginTopBottom = Utils.dpToPx(this, ConfigManager.getInstance().getInternalConfig().reflowMarginTopBottom);
                            pager.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                        }
                        break;
                    }
                    case FIXED_LAYOUT:
                    case NORMAL: {
                        if (ConfigBookManager.getInstance().isVerticalPagination()) {
                            // The vertical navigator wraps the pager: setPager and start are
                            // called before init loads the spine ids, and the pager is only made
                            // visible after that.
                            VerticalNavigator verticalNavigator = new VerticalNavigator();
                            VerticalContentPager pager = (VerticalContentPager) findViewById(R.id.verticalpager);
                            pager.setActivity(this);
                            verticalNavigator.setPager(pager);
                            verticalNavigator.start();
                            verticalNavigator.init(ReaderEngine.getInstance().getBook().getSpineIds());
                            pager.setVisibility(View.VISIBLE);
                            navigator = verticalNavigator;
                        } else {
                            HorizontalContentPager pager = (HorizontalContentPager) findViewById(R.id.horizontalpager);
                            pager.setVisibility(View.VISIBLE);
                            pager.setActivity(this);
                            pager.init(ReaderEngine.getInstance().getBook().getSpineIds());
                            navigator = pager;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Registers the chosen navigator with NavigationHelpers even when no case matched and it
        // is still null.
        NavigationHelpers.getInstance().setReaderNavigation(this, navigator);
    }

    /**
     * Locks the screen orientation when the book declares LANDSCAPE or PORTRAIT. Any other value
     * leaves the system default. onCreate calls it before setContentView.
     */
    private void setupOrientation() {
        if (ReaderEngine.getInstance().getBook() != null) {
            switch (ReaderEngine.getInstance().getBook().getOrientation()) {
                case LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the whole reader UI, and runs again on ConfigChangedEvent. The order matters: the
     * navigator must exist before bindViews and initReaderViews, and bindViews creates the
     * searchController and binds pageNumberView, both of which initReaderViews uses.
     */
    private void setupReaderUi() {
        setupTopBar();
        setupNavigator();
        bindViews();
        initReaderViews();

        if (ReaderEngine.getInstance().getBook() != null) {
            setTitle(ReaderEngine.getInstance().getBook().getHtmlTitle());
        }

        TTSUiManager.getInstance().init(this, REQUEST_CODE_TTS_CHECK);

        // Binds the floating selection toolbar to its card view. Each callback acts on the
        // navigator's current web view and on HighlightManager's current highlight, if any.
        FloatingToolbarManager.getInstance().init(this, (MaterialCardView) floatingToolbarView, new FloatingToolbarManager.IToolbarResult() {
            @Override
            public void onColor(int color) {
                GtWebView webView = ReaderActivity.this.navigator.getCurrentWebView();
                if (HighlightManager.getInstance().getCurrentHighlight() == null) {
                    HighlightManager.getInstance().setCurrentColor(color);
                    int pageIndex = ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId());
                    HighlightManager.getInstance().addHighlight(webView, pageIndex);
                } else {
                    UserInput currentHighlight = HighlightManager.getInstance().getCurrentHighlight();
                    HighlightManager.getInstance().setHighlightColor(webView, currentHighlight.getId(), color, true);
                }
            }

            @Override
            public void onCopy() {
                ReaderActivity.this.getReaderNav().getCurrentWebView().evaluateJavascript(COPY_SELECTION,
                        json -> ReaderActivity.this.copyToClipboard(new Gson().fromJson(json, ContentSelection.class).getText()));
            }

            @Override
            public void onCreateNote() {
                // a note on the current selection, or on the current highlight
                if (HighlightManager.getInstance().getCurrentHighlight() == null) {
                    NoteManager.getInstance().setCurrentNote(null);
                    EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.CREATE));
                } else {
                    NoteManager.getInstance().setCurrentNote(null);
                    EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.CREATE_FROM_HIGHLIGHT));
                }
                FloatingToolbarManager.getInstance().stop();
            }

            @Override
            public void onDefinition() {
                if (ConfigManager.getInstance().getConfigApp().features.dictionary.isGenericDictionary()) {
                    ReaderActivity.this.lookUpDefinition();
                }
            }

            @Override
            public void onDelete() {
                Highlight currentHighlight = HighlightManager.getInstance().getCurrentHighlight();
                if (currentHighlight != null) {
                    AskDialog.confirmDelete(ReaderActivity.this, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            HighlightManager.getInstance().deleteHighlight(ReaderActivity.this.getReaderNav().getCurrentWebView(), currentHighlight.getId(), true);
                        }
                        FloatingToolbarManager.getInstance().stop();
                    });
                }
            }

            @Override
            public void onSearchInWeb() {
                ReaderActivity.this.getReaderNav().getCurrentWebView().evaluateJavascript(COPY_SELECTION,
                        json -> ReaderActivity.this.searchWeb(new Gson().fromJson(json, ContentSelection.class).getText().trim()));
            }

            @Override
            public void onSpeak() {
                if (!TtsManager.getInstance().isSpeaking()) {
                    ReaderActivity.this.hideBars();
                    FloatingToolbarManager.getInstance().stop();
                    Highlight currentHighlight = HighlightManager.getInstance().getCurrentHighlight();
                    if (currentHighlight == null) {
                        GtWebView webView = ReaderActivity.this.navigator.getCurrentWebView();
                        TtsManager.getInstance().setContext(webView);
                        webView.evaluateJavascript(String.format("(function(){ return GtTtsEngine.analyzeSelection({reflow:%s,bgColor:'%s'}); })()",
                                webView.isReflowModeRendition() ? "true" : "false", "#00a8f3"), json -> {
                            TtsAnalyzeResult result = new Gson().fromJson(json, TtsAnalyzeResult.class);
                            if (result != null) {
                                ArrayList<TTSItem> items = result.items;
                                TTSUiManager.getInstance().onSpeakSelection(items, result.lang);
                            }
                        });
                    } else {
                        TtsManager.getInstance().speakFree(currentHighlight.getSelectedText());
                    }
                }
            }
        });

        // Callbacks from the note panel. Cancel and create both remove the temporary highlight
        // that NoteUIEvent.CREATE added. Create also refreshes highlights in the note's web view,
        // and delete clears the current note and highlight.
        NoteUIManager.getInstance().init(this, noteView, new NoteUIManager.INoteResult() {
            @Override
            public void onCancel() {
                HighlightManager.getInstance().removeTempHighlight(ReaderActivity.this.getReaderNav().getCurrentWebView());
            }

            @Override
            public void onCreate() {
                HighlightManager.getInstance().removeTempHighlight(ReaderActivity.this.getReaderNav().getCurrentWebView());
                HighlightManager.getInstance().update((GtWebView) NoteUIManager.getInstance().getWebView());
            }

            @Override
            public void onCreateFromHighlight() {
                HighlightManager.getInstance().setCurrentHighlight(null);
            }

            @Override
            public void onDelete() {
                NoteManager.getInstance().setCurrentNote(null);
                HighlightManager.getInstance().setCurrentHighlight(null);
            }

            @Override
            public void onUpdate() {
            }
        });

        // The onboarding overlay appears when enabled and either set to always visible or not yet
        // shown for "reader". It hides itself after 10000 ms, and the already-shown flag is saved
        // at once, so it will not appear on the next open unless always-visible is set.
        if (onboardHelper != null) {
            if (ConfigManager.getInstance().getInternalConfig().onBoardHelperEnabled) {
                IDatabaseUserPreferences userPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
                if (ConfigManager.getInstance().getInternalConfig().onBoardHelperAlwaysVisible
                        || !userPreferences.loadOnBoardHelperAlreadyDisplayed("reader")) {
                    ((TextView) findViewById(R.id.onboard_text_swipe_next_previous)).setText(LocalizationManager.getInstance().translateString("GT_READER_ONBOARD_HELPER_NEXT_PREVIOUS_PAGE"));
                    ((TextView) findViewById(R.id.onboard_text_features)).setText(LocalizationManager.getInstance().translateString("GT_READER_ONBOARD_HELPER_FEATURES"));
                    onboardHelper.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> onboardHelper.setVisibility(View.GONE), 10000L);
                    userPreferences.saveOnBoardHelperAlreadyDisplayed("reader", true);
                } else {
                    onboardHelper.setVisibility(View.GONE);
                }
            } else {
                onboardHelper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepares the views after bindViews. Opening the drawer syncs the sidebar to the page being
     * read, and closing it flushes any navigation that was queued while it was open.
     */
    private void initReaderViews() {
        updateBackgroundColor();

        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    selectSidebarForPage();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    goToPendingPage();
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        }

        updateSidebarWidth();

        searchController.init();

        pageNumberView.setVisibility(ConfigManager.getInstance().getInternalConfig().displayPageNumberInContent ? View.VISIBLE : View.GONE);

        // Reset so that the next onPageFinished for the current web view schedules auto-hiding
        // again for this UI build.
        topBarInitialized = false;

        updateTtsFeature();
    }

    /**
     * PDF_HTML books always get a black background. Other formats take the background colour
     * mapped from the current accessibility contrast setting.
     */
    private void updateBackgroundColor() {
        View view = findViewById(R.id.readerContent);
        if (view != null) {
            view.setBackgroundColor(ColorUtils.parse(ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.PDF_HTML ? "#000000" : AccessibilityManager.getInstance().getBackgroundColorFromContrast(AccessibilityManager.getInstance().getContrast())));
        }
    }

    /**
     * Syncs the bookmark icon with whether the current page is bookmarked. It only has an effect
     * once the options menu exists.
     */
    private void updateBookmarkState() {
        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        markCurrentPageAsBookmarked(bookmarkManager.hasBookmark(getCurrentPageId()));
    }

    /**
     * Highlights in the sidebar the entry matching the navigator's nearest anchor. With no anchor,
     * the page itself is selected. For EPUB3, anchors of the page's parent file are compared with
     * '#' removed, so "ch1.xhtml#sec2" matches anchor "sec2"; the first match wins, and with no
     * match the sidebar is left as it was. For other formats every page link whose anchor matches
     * is selected in turn.
     */
    private void selectSidebarForPage() {

        Book book = ReaderEngine.getInstance().getBook();
        String id = ReaderEngine.getInstance().getCurrentPageId();
        String hash = this.navigator.getNearestAnchor();

        Content selected = null;
        if (hash != null) {

            if (book.getFormat() == Book.BookFormat.EPUB3) {
                String targetId = book.getPageTarget(id);
                String scrollAnchor;
                String hashWithoutSharp;

                String chapterParentFile = UrlUtils.extractPageFromUrl(targetId);
                List<Content> subContents = book.getAnchorsFromPage(chapterParentFile);

                for (Content subContent : subContents) {
                    scrollAnchor = subContent.getLocalPath();
                    hashWithoutSharp = UrlUtils.extractAnchorFromUrl(scrollAnchor).replace("#", "");
                    if (hashWithoutSharp.equals(hash)) {
                        selected = subContent;
                        break;
                    }
                }

                if (selected != null) {
                    sidebarFragment.selectContent(selected.getId(), selected.getLocalPath());
                }


            } else {

                List<ContentLink> links = book.getPageLinks(id);
                String hashWithoutSharp;

                if (links != null) {
                    for (ContentLink link : links) {
                        hashWithoutSharp = link.anchor.replace("#", "");
                        if (hashWithoutSharp.equals(hash)) {
                            sidebarFragment.selectContentLink(id, link);
                        }
                    }
                }

            }

        } else {
            getSidebar().selectContent(id, null);
        }
    }

    /**
     * The config value "page" shows the current page title and "project" shows the book title. Any
     * other value leaves the title unchanged.
     */
    private void updateTitle() {
        String format = ConfigBookManager.getInstance().getTopBarTitle();
        switch (format) {
            case "page":
                titleView.setText(ReaderEngine.getInstance().getCurrentHtmlPageTitle());
                break;

            case "project":
                titleView.setText(ReaderEngine.getInstance().getBook().getHtmlTitle());
                break;

            default:
                // Do nothing
                break;
        }
    }

    /**
     * Receives language changes but takes no action on the reader screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
    }

    /**
     * Inflates the reader menu, configures its items and lets the search controller attach to it.
     * The bookmark icon can only be updated at the end, once optionsMenu has been set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.reader_generic_menu2, menu);

        setupMenuItems(menu);

        searchController.onCreateOptionsMenu(menu);

        updateBookmarkState();

        return true;
    }

    /**
     * Stores the menu for later icon updates, localises the titles and tints the icons. mutate()
     * keeps the colour filter from affecting other uses of the same drawables. Search and bookmark
     * are hidden when ReaderEngine disables them. Each external link item needs displayLinks plus
     * its own config value (terms present, contact or privacy policy non-empty).
     */
    private void setupMenuItems(Menu menu) {
        int toolbarFgColor = ContextCompat.getColor(this, R.color.MediumEmphasis);
        optionsMenu = menu;
        MenuItem actionSearch = menu.findItem(R.id.action_search);
        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        MenuItem termsConditionsMenuItem = menu.findItem(R.id.action_terms_and_conditions);
        MenuItem supportMenuItem = menu.findItem(R.id.action_support);
        MenuItem privacyPolicyMenuItem = menu.findItem(R.id.action_privacy_policy);
        actionSearch.setTitle(LocalizationManager.getInstance().translateString("GT_READER_SHOW_SEARCH_ACCESS_LABEL"));
        bookmarkItem.setTitle(LocalizationManager.getInstance().translateString(BookmarkManager.getInstance().hasBookmark(getCurrentPageId()) ? "GT_READER_REMOVE_BOOKMARK_ACCESS_LABEL" : "GT_READER_ADD_BOOKMARK_ACCESS_LABEL"));

        actionSearch.getIcon().mutate().setColorFilter(toolbarFgColor, PorterDuff.Mode.MULTIPLY);
        bookmarkItem.getIcon().mutate().setColorFilter(toolbarFgColor, PorterDuff.Mode.MULTIPLY);

        if (!ReaderEngine.getInstance().isSearchEnabled()) {
            actionSearch.setVisible(false);
        }

        if (!ReaderEngine.getInstance().isBookmarkEnabled()) {
            bookmarkItem.setVisible(false);
        }

        Boolean displayExternalLinks = ConfigManager.getInstance().getConfigApp().screens.reader.features.displayLinks;

        ConfigAppTermsAndConditions termsAndConditions = ConfigManager.getInstance().getConfigApp().getTermsAndConditions();
        if (displayExternalLinks && termsAndConditions != null) {
            String termsConditions = StringUtils.capitalizeFirstLetter(LocalizationManager.getInstance().translateString("GT_TERMS_AND_CONDITIONS"));
            termsConditionsMenuItem.setTitle(termsConditions);
        } else {
            termsConditionsMenuItem.setVisible(false);
        }

        if (displayExternalLinks && !ConfigManager.getInstance().getConfigApp().getContact().isEmpty()) {
            String support = StringUtils.capitalizeFirstLetter(LocalizationManager.getInstance().translateString("GT_MENU_ITEM_SUPPORT"));
            supportMenuItem.setTitle(support);
        } else {
            supportMenuItem.setVisible(false);
        }

        if (displayExternalLinks && !ConfigManager.getInstance().getConfigApp().getPrivacyPolicy().isEmpty()) {
            String privacyPolicy = StringUtils.capitalizeFirstLetter(LocalizationManager.getInstance().translateString("GT_READER_PRIVACY_POLICY"));
            privacyPolicyMenuItem.setTitle(privacyPolicy);
        } else {
            privacyPolicyMenuItem.setVisible(false);
        }

        MenuUtils.setMenuItemsColor(this, menu);

    }


    /**
     * Returns true without changes, so the menu is always shown exactly as onCreateOptionsMenu
     * built it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemHandled = false;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            handleHomeAction();
            itemHandled = true;
        } else if (id == R.id.action_speak) {
            actionSpeak();
            itemHandled = true;
        } else if (id == R.id.action_bookmark) {
            // toggleBookmark returns true when it added a bookmark. That drives both the icon and
            // the title, which then offers the opposite action: remove after adding, add after
            // removing.
            BookmarkManager bookmarkManager = BookmarkManager.getInstance();
            boolean adding = bookmarkManager.toggleBookmark(getCurrentPageId());
            markCurrentPageAsBookmarked(adding);
            item.setTitle(LocalizationManager.getInstance().translateString(adding ? "GT_READER_REMOVE_BOOKMARK_ACCESS_LABEL" : "GT_READER_ADD_BOOKMARK_ACCESS_LABEL"));
            itemHandled = true;
        } else if (item.getItemId() == R.id.action_terms_and_conditions) {
            TermsAndConditionsManager.displayTermsAndConditions(this);
            itemHandled = true;
        } else if (item.getItemId() == R.id.action_support) {
            CustomerSupportManager.displayCustomerSupport(this);
            itemHandled = true;
        } else if (item.getItemId() == R.id.action_privacy_policy) {
            PrivacyPolicyManager.displayPrivacyPolicy(this);
            itemHandled = true;
        }

        // Items not matched above fall through to the base activity's handling.
        return itemHandled || super.onOptionsItemSelected(item);
    }

    /**
     * The bars are hidden before TTSUiManager starts speaking.
     */
    public void actionSpeak() {
        hideBars();
        TTSUiManager.getInstance().onOptionItemActionSpeak();
    }

    /**
     * The chosen item comes back through onActivityResult under USER_INPUT_REQUEST_CODE, which
     * then navigates to it.
     */
    public void actionInputs() {
        UserInputsUtils.displayUserInputsForOpenBook(this, UserInputsUtils.USER_INPUT_REQUEST_CODE);
    }

    /**
     * Posts a single delayed hide of the bars, using the top bar timeout as milliseconds; a value
     * of 0 or less disables it. Any pending hide is cancelled first, so only the latest timer
     * fires. For example, a timeout of 3000 hides the bars 3 s after the first page finishes
     * loading.
     */
    private void scheduleHideBars() {
        int delay = ConfigBookManager.getInstance().getTopBarTimeout();
        if (delay > 0) {
            if (hideHandler != null) {
                hideHandler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
            Handler h = new Handler();
            hideRunnable = () -> {
                hideBars();
                hideRunnable = null;
                hideHandler = null;
            };
            hideHandler = h;
            h.postDelayed(hideRunnable, (long) delay);
        }
    }

    @Override
    public void onSearchExpand(boolean expanded, boolean initial) {

        Log.d("TTS", "onSearcExpand expanded:" + expanded + ", resume:" + initial);

        TTSUiManager.getInstance().onSearchExpand(expanded, initial);

        if (expanded) {
            modeActive = false;
            navigator.clearSearch();
            Drawable bkgArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
            ColorUtils.applyFilterColor(Objects.requireNonNull(bkgArrow), topBarForegroundColor());
            toolbar.setNavigationIcon(bkgArrow);

            NavigationHelpers.getInstance().disableHelpers(true);

            FloatingToolbarManager.getInstance().stop();

        } else {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            NavigationHelpers.getInstance().enableHelpers();
            hideActionBar();
        }
    }

    /**
     * The search controller gets first claim on Back; otherwise an active fullscreen video is
     * exited. Separately, an open note panel is cancelled. The floating toolbar is stopped at once
     * in every case when it is enabled. The activity is only left when nothing consumed the press.
     */
    @Override
    public void onBackPressed() {

        boolean callSuperBackPressed = true;

        if (searchController != null && searchController.onBackPressed()) {
            callSuperBackPressed = false;
        } else if (videoFullScreenManager != null && videoFullScreenManager.isFullScreen()) {
            callSuperBackPressed = false;
            videoFullScreenManager.onHideCustomView();
            videoFullScreenManager = null;
        }

        if (NoteUIManager.getInstance().isOpen()) {
            NoteUIManager.getInstance().cancel();
            callSuperBackPressed = false;
        }

        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            FloatingToolbarManager.getInstance().stop(0);
        }

        if (callSuperBackPressed) {
            super.onBackPressed();
        }
    }


    /**
     * The engine is told the book changed before the page is reloaded, so the reload uses the new
     * page mode.
     */
    @Override
    public void onAccessibilityPageModeChanged(int mode) {
        ReaderEngine.getInstance().bookUpdated(this);
        navigator.reloadPage(true);
    }

    /**
     * The new font is applied through the navigator with a null web view here, whereas
     * onPageFinished passes the freshly loaded one.
     */
    @Override
    public void onAccessibilityFontChanged(String fontName, String cssFontName) {
        Log.v("Reader", "accessibility font did change " + fontName + " (" + cssFontName + ")");
        navigator.setFontFamily(null, fontName);
    }

    @Override
    public void onAccessibilityFontSizeChanged(int fontSize) {
        Log.v("Reader", "accessibility font size did change " + fontSize);
        navigator.setFontSize(null, fontSize);
    }

    /**
     * The contrast is pushed into the content first, then the native background is recomputed from
     * the same contrast so the two match.
     */
    @Override
    public void onAccessibilityContrastChanged(String contrast) {
        Log.v("Reader", "accessibility background color change " + contrast);

        navigator.setContrast(null, contrast);
        updateBackgroundColor();
    }

    /**
     * Ignored when the rendition is unchanged. Otherwise the choice is saved for the user,
     * undo/redo history is cleared and the engine is told the book changed. The current web view
     * then switches mode. When switching to REFLOW from a later page (current index 5, web view
     * index 4), the web view is sent to its last sub page.
     */
    @Override
    public void onReadingModeChanged(Book.BookRendition rendition) {
        if (rendition == ReaderEngine.getInstance().getRendition()) {
            return;
        }

        ((IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences")).saveReaderRendition(UsersManager.getInstance().getUserId(), rendition);
        NavigationHelpers.getInstance().clearUndoRedo();
        ReaderEngine.getInstance().bookUpdated(this);

        navigator.updatePage(webView -> {
            if (webView != null) {
                Log.d("GtWebView", "onReadingModeChanged " + getCurrentPageId() + " " + webView.getPageId());
                // Coming back from a later page in reflow mode lands on the last sub page
                if (rendition == Book.BookRendition.REFLOW
                        && ReaderEngine.getInstance().getBook().getPageIndex(getCurrentPageId()) > ReaderEngine.getInstance().getBook().getPageIndex(webView.getPageId())) {
                    webView.setGoToLastSubPage(true);
                }
                webView.changeReadingMode(ReaderEngine.getInstance().getRendition() == Book.BookRendition.REFLOW);
            }
        }, true);

        AnalyticsEngineManager.getInstance().onChangeReflowRendition(new AnalyticsEventChangeRendition(rendition));
    }

    /**
     * The reader screen's enabled flag is read from app config; ConfigChangedEvent calls this
     * again.
     */
    @Override
    public void setUI() {
        this.isEnabled = ConfigManager.getInstance().getConfigApp().screens.reader.enabled;
    }
    /**
     * TTS check results are forwarded to TTSUiManager. A user input picked in the inputs list is
     * navigated to only on RESULT_OK and only when a result object is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_TTS_CHECK) {

            TTSUiManager.getInstance().onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == UserInputsUtils.USER_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {

            UserInputItem userInputItemObject = (UserInputItem) data.getSerializableExtra("result_object");
            if (userInputItemObject != null) {
                goToUserInput(userInputItemObject);
            }
        }
    }

    /**
     * Without an open book it returns before setContentView, so no reader UI exists. The
     * orientation is requested before the layout is inflated. The UI is only built when a user
     * token exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ReaderEngine.getInstance().getBook() == null) {
            return;
        }

        setupOrientation();

        Log.d("Reader", "onCreate " + savedInstanceState);

        setContentView(R.layout.activity_reader);

        if (UsersManager.getInstance().getUserToken() != null) {
            setupReaderUi();
        }
    }

    /**
     * Without a user token, an expired-token message is shown and no page listener is added.
     * Otherwise this activity is registered at HIGH priority for page-finished callbacks, and
     * onStop removes it. TTS, feedback tracking and page analytics start in either case.
     */
    @Override
    public void onStart() {

        Log.d("Reader", "onStart");

        super.onStart();

        if (ReaderEngine.getInstance().getBook() == null) {

            finish();
        }

        if (UsersManager.getInstance().getUserToken() == null) {
            displayUserTokenExpiredMessage();
        } else {

            if (ReaderEngine.getInstance().getBook() == null) {
                finish();

            }
            ReaderEngine.getInstance().addOnPageFinishedListener(this, ReaderEngine.OnPageFinishedPriority.HIGH);
        }

        TTSUiManager.getInstance().onStart();
        InAppUserFeedbackManager.startReading();
        AnalyticsEngineManager.getInstance().onStartPage(ReaderEngine.getInstance().getCurrentPageId());
    }

    /**
     * Closes the book in ReaderEngine and clears the user's saved last search. The navigator is
     * then stopped before the base class tears down.
     */
    @Override
    public void onDestroy() {

        Log.d("Reader", "onDestroy");

        TTSUiManager.getInstance().onDestroy();

        if (ReaderEngine.getInstance().getBook() != null) {

            ReaderEngine.getInstance().closeBook();

            getUserPrefs().saveLastSearch(UsersManager.getInstance().getUserId(), "");

        }

        if (navigator != null) {

            navigator.stop();

        }

        super.onDestroy();
    }

    /**
     * Stops media in the current web view, unregisters from page-finished callbacks, closes the
     * floating toolbar at once and ends the page analytics and reading session begun in onStart.
     */
    @Override
    public void onStop() {

        Log.d("Reader", "onStop");

        super.onStop();

        if (navigator != null && navigator.getCurrentWebView() != null) {
            if(navigator.getCurrentWebView() instanceof GtWebView){
                navigator.getCurrentWebView().stopAllMedias();
            }
        }

        ReaderEngine.getInstance().removeOnPageFinishedListener(this);

        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu && FloatingToolbarManager.getInstance() != null) {
            FloatingToolbarManager.getInstance().stop(0);
        }

        InAppUserFeedbackManager.stopReading();

        AnalyticsEngineManager.getInstance().onStopPage(ReaderEngine.getInstance().getCurrentPageId());
    }

    @Override
    public void onPause() {
        Log.d("Reader", "onPause");
        super.onPause();
    }

    /**
     * New notification content triggers the home action, which either closes search or leaves the
     * reader according to config. For the horizontal pager, note colours are refreshed in each
     * preloaded web view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (NotificationsEngine.getInstance().hasNewContent()) {
            handleHomeAction();
        }

        if (navigator != null && navigator instanceof HorizontalContentPager && ((HorizontalContentPager) navigator).getListAdapter() != null) {
            for (WebView view : ((HorizontalContentPager) navigator).getPreloadedWebViews(true)) {
                NoteManager.getInstance().updateNoteColor(((GtWebView) view));
            }
        }

        Log.d("Reader", "onResume");
    }

    /**
     * Reloads the page so the content lays out for the new size. It then updates search, title
     * visibility, sidebar width, note panel placement and TTS for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (navigator != null) {
            navigator.reloadPage(true);
        }

        if (searchController != null) {
            searchController.onConfigurationChanged(newConfig);
        }

        if (titleView != null) {
            titleView.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);
        }

        updateSidebarWidth();
        NoteUIManager.getInstance().orientationChanged();
        TTSUiManager.getInstance().onConfigurationChanged(newConfig);
    }
    /**
     * On tablets the sidebar takes a third of the width in landscape and half in portrait; on
     * phones it takes the full width. For example, 2400 px in landscape gives 800, and 1080 px on
     * a phone gives 1080. It does nothing when no sidebar fragment is bound.
     */
    private void updateSidebarWidth() {

        if (getSidebar() == null) {
            return;
        }
        Log.d("ScreenSize", "width=" + getResources().getDisplayMetrics().widthPixels);

        int width;
        if (Metrics.isTablet(this)) {
            if (Metrics.isLandscape(this)) {
                width = getResources().getDisplayMetrics().widthPixels / 3;
            } else {
                width = getResources().getDisplayMetrics().widthPixels / 2;
            }
        } else {
            width = getResources().getDisplayMetrics().widthPixels;
        }

        ((DrawerLayout.LayoutParams) getSidebar().getLayout().getLayoutParams()).width = width;
        getSidebar().getLayout().setLayoutParams((DrawerLayout.LayoutParams) getSidebar().getLayout().getLayoutParams());
        ((DrawerLayout.LayoutParams) getSidebar().getLayout().getLayoutParams()).gravity = Gravity.START;
    }

    private ChangePageInitiator getChangePageInitiator() {
        return changePageInitiator;
    }

    public void setChangePageInitiator(ChangePageInitiator changePageInitiator) {
        this.changePageInitiator = changePageInitiator;
    }

    /**
     * Puts the text on the clipboard as plain text labelled "selection" and confirms with a short
     * localised toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("selection", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, LocalizationManager.getInstance().translateString("GT_READER_TEXT_TO_CLIPBOARD"), Toast.LENGTH_SHORT).show();
    }

    boolean modeActive = true;

    /**
     * Looks up the views and managers that the rest of setup depends on. The drawer must exist,
     * because the scrim colour is set without a null check. A new SearchUiController is created
     * here on each build, and the onboarding close button simply hides the overlay.
     */
    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.sidebar_drawer_layout);

        drawerLayout.setScrimColor(0x20000000);
        setSidebar((SidebarGenericFragment) getSupportFragmentManager().findFragmentById(R.id.sidebar_generic_fragment));
        noteView = findViewById(R.id.note_view);
        floatingToolbarView = findViewById(R.id.selection_floating_toolbar);
        searchController = new SearchUiController(this);
        pageNumberView = (TextView) findViewById(R.id.main_page_number);
        onboardHelper = findViewById(R.id.onboard_helper);
        onboardCloseButton = (ImageView) findViewById(R.id.onboard_close);

        if (onboardCloseButton != null) {
            onboardCloseButton.setOnClickListener(v -> onboardHelper.setVisibility(View.GONE));
        }
    }

    private SidebarGenericFragment getSidebar() {
        return sidebarFragment;
    }

    private void setSidebar(SidebarGenericFragment sidebar) {
        this.sidebarFragment = sidebar;
    }

    /**
     * Slides topbar_layout up by the action bar's height over 300 ms, then hides the bar and
     * records HIDDEN. Without that layout it hides at once. If the bar is already hidden, only the
     * state is recorded.
     */
    protected void hideActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        if ((actionBar != null) && actionBar.isShowing()) {
            View topBarLayout = findViewById(R.id.topbar_layout);
            if (topBarLayout != null) {
                topBarLayout.animate().translationY(-getSupportActionBar().getHeight()).setDuration(300).withEndAction(() -> {
                    actionBar.hide();
                    barState = BarState.HIDDEN;
                }).start();
            } else {
                actionBar.hide();
                barState = BarState.HIDDEN;
            }
        } else {
            barState = BarState.HIDDEN;
        }
    }

    /**
     * Shows the action bar first, then slides topbar_layout back to its resting position, with a
     * duration of 0 when not animating. SHOWN is only recorded when the animation ends.
     */
    protected void showActionBar(boolean animate) {
        ActionBar actionBar = getSupportActionBar();
        if ((actionBar != null)) {
            actionBar.show();
            View topBarLayout = findViewById(R.id.topbar_layout);
            if (topBarLayout != null) {
                topBarLayout.animate()
                        .translationY(0f).setDuration(animate ? 300 : 0).withEndAction(() -> barState = BarState.SHOWN).start();
            } else {
                barState = BarState.SHOWN;
            }
        } else {
            barState = BarState.SHOWN;
        }
    }

    /**
     * Suppressed while search is expanded or the note panel is open. The state check keeps a hide
     * that is under way, or already complete, from being started again.
     */
    public void hideBars() {
        if (!searchController.isExpanded() && !NoteUIManager.getInstance().isOpen()) {
            if (barState != BarState.HIDDEN && barState != BarState.HIDING) {
                barState = BarState.HIDING;

                hideActionBar();
                NavigationHelpers.getInstance().hideNavigationHelpers();
            }
        }
    }

    /**
     * Unlike hideBars, this has no search or note check. Only a show under way, or already
     * complete, is skipped.
     */
    public void showBars(boolean animate) {
        if (barState != BarState.SHOWING && barState != BarState.SHOWN) {
            barState = BarState.SHOWING;

            showActionBar(animate);
            NavigationHelpers.getInstance().showNavigationHelpers(navigator.getCurrentWebView(), animate);
        }
    }

    /**
     * Adds the image viewer over android.R.id.content with a back stack entry, so Back pops it.
     * commitAllowingStateLoss lets the transaction go ahead even after the activity state has been
     * saved.
     */
    @Override
    public void onOpenImage(String link, String descr, String title) {
        lastTapEvent = null;

        ImageViewFragment imageFragment = ImageViewFragment.newInstance(link);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(
                android.R.id.content,
                imageFragment,
                imageFragment.getClass().toString()
        );
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reuses an existing definition sheet found by tag, giving it the new query and searching
     * again. A new sheet is created with the query. The sheet is shown only if it is not already
     * added.
     */
    private void showDefinition(String query) {
        FragmentManager fm = getSupportFragmentManager();
        WiktionaryBottomSheet wiktionaryBottomSheet = (WiktionaryBottomSheet) fm.findFragmentByTag("WiktionaryBottomSheet");

        if (wiktionaryBottomSheet == null) {
            wiktionaryBottomSheet = WiktionaryBottomSheet.newInstance(query);
        } else {
            wiktionaryBottomSheet.setQuery(query);
            wiktionaryBottomSheet.searchDefinition();
        }

        if (!wiktionaryBottomSheet.isAdded()) {
            wiktionaryBottomSheet.show(fm, "WiktionaryBottomSheet");
        }
    }

    /**
     * The initiator is set to TOC before navigating, so the scroll caused by the jump does not
     * hide the bars.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TocContentSelected event) {
        setChangePageInitiator(ReaderActivity.ChangePageInitiator.TOC);
        if (event.getContent() != null) {
            onSidebarContentSelected(event.getContent());
        } else if (event.getTocEntry() != null) {
            onSidebarContentSelected(event.getTocEntry());
        }
    }


    /**
     * Runs for every web view that finishes loading, including preloaded neighbours. It re-enables
     * paging, applies active accessibility font, size and contrast settings, starts alt-text and
     * image accessibility scripts, and then does the current-page-only work below.
     */
    @Override
    public void onPageFinished(GtWebView webView) {

        if (ReaderEngine.getInstance().getBook() == null) {
            return;
        }

        {
            if (webView == null) {
                return;
            }

            navigator.setPagingEnabled(true);

            // Reapplies accessibility settings when they are active
            if (ReaderEngine.getInstance().hasFontAccessibility()) {
                Accessibility access = AccessibilityManager.getInstance().getBookAccessibility(ReaderEngine.getInstance().getSharingId());
                navigator.setFontFamily(webView, AccessibilityManager.getInstance().getFontName(access));
                navigator.setFontSize(webView, AccessibilityManager.getInstance().getFontSize(access));
                navigator.setContrast(webView, AccessibilityManager.getInstance().getContrast());
            }

            if (ReaderEngine.getInstance().hasAltTextAccessibility()) {

                Accessibility access = AccessibilityManager.getInstance().getBookAccessibility(ReaderEngine.getInstance().getSharingId());

                if (AccessibilityManager.getInstance().isAltMediaEnabled(access)) {

                    // The current UI language code is passed to the page script, so the
                    // alternative texts are set up for that language.
                    webView.evaluateJavascript("window.Tools.initTextAltOnMedia('" + LocalizationManager.getInstance().getCurrentLanguage() + "')", null);
                }
            }

            if (ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.GT || ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.EPUB3) {
                webView.evaluateJavascript("window.Tools.initImageAccessibility()", null);
            }

            // Only the web view being read schedules the first auto-hide of the bars, checks the
            // network dialog, notifies TTS and the navigation helpers and syncs the sidebar.
            // Preloaded pages skip all of this.
            if (webView == this.navigator.getCurrentWebView()) {
                if (!topBarInitialized) {
                    topBarInitialized = true;
                    // wait X seconds then hide
                    if (ConfigBookManager.getInstance().isTopBarToggable()) {
                        scheduleHideBars();
                    }
                }

                webView.showAlertNetworkDialogIfNecessary();

                TTSUiManager.getInstance().onPageFinished(webView);
                NavigationHelpers.getInstance().onPageFinished(webView);

                selectSidebarForPage();

            }
        }


    }


    /**
     * Paging is disabled for any touch event on a table and re-enabled only by "end". For example,
     * "start" gives false and "end" gives true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouchTableEvent event) {
        this.navigator.setPagingEnabled(event.getEvent().equals("end"));
    }

    /**
     * The floating toolbar is closed for every page change, including changes from pages that are
     * not current. The rest applies only to the current page: bookmark icon, sidebar selection,
     * helpers, page number and title. The zero-based page 0 of 12 spine pages displays as "1/12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageChangedEvent event) {
        String id = event.getPageId();

        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            FloatingToolbarManager.getInstance().stop(0);
        }

        Log.d("DEBUGEVENTS", "PageChangedEvent " + event.getPageId() + "(" + ReaderEngine.getInstance().getBook().getPageTitle(event.getPageId()) + ")" + "\n\t" + event.getPage() + "/" + event.getPagesCount() + " " + event.getSubPage() + "/" + event.getSubPagesCount());
        boolean fromCurrent = ReaderEngine.getInstance().isCurrentPage(id);
        if (!fromCurrent) {
            return;
        }

        updateBookmarkState();

        getSidebar().selectContent(id, null);

        NavigationHelpers.getInstance().onPageChangeEvent(getReaderNav().getCurrentWebView(), event);

        this.updatePageNumber(event.getPage(), ReaderEngine.getInstance().getBook().getSpineIds().size());
        updateTitle();
    }

    /**
     * Sub page changes on the current page update the helpers and the page number, then re-sync
     * the sidebar, since the nearest anchor can change within a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubPageChangedEvent event) {
        Log.d("DEBUGEVENTS", "SubPageChangedEvent " + ((Content) event.getItem()).getId() + "(" + ReaderEngine.getInstance().getBook().getPageTitle(((Content) event.getItem()).getId()) + ")" + "\n\t" + event.getPage() + " " + event.getSubPage() + "/" + event.getSubPagesCount());
        String id = ((Content) event.getItem()).getId();
        boolean fromCurrent = ReaderEngine.getInstance().isCurrentPage(id);
        if (!fromCurrent) {
            return;
        }

        NavigationHelpers.getInstance().onSubPageChangedEvent(getReaderNav().getCurrentWebView(), event);

        this.updatePageNumber(event.getPage(), ReaderEngine.getInstance().getBook().getSpineIds().size());

        selectSidebarForPage();
    }

    /**
     * CREATE adds a temporary highlight over the selection and opens the note editor only if that
     * succeeds; on error nothing opens. CREATE_FROM_HIGHLIGHT and UPDATE open the editor for the
     * current highlight or note. Unknown causes and a missing note view are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoteUIEvent event) {
        if (noteView != null) {
            switch (event.getCause()) {
                // note on the current selection
                case NoteUIEvent.CREATE:
                    HighlightManager.getInstance().addTempHighlight(getReaderNav().getCurrentWebView(), new HighlightManager.HighlightCreationListener() {
                        @Override
                        public void onSuccess() {
                            NoteUIManager.getInstance().createNote();
                        }

                        @Override
                        public void onError() {
                        }
                    });

                    break;

                // note on the current highlight
                case NoteUIEvent.CREATE_FROM_HIGHLIGHT:
                    NoteUIManager.getInstance().createNoteFromHighlight();
                    break;

                // update of an existing note
                case NoteUIEvent.UPDATE:
                    NoteUIManager.getInstance().updateNote();
                    break;
            }

        }
    }

    /**
     * Ignored while TTS speaks, when the selection is empty or while a note is open. Otherwise the
     * selection and equation flag are stored. With the floating menu, the toolbar restarts at the
     * selection's rectangle, but only for non-equations on the current page. Without it, an
     * equation selection ends the action mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedTextEvent event) {

        if (!TtsManager.getInstance().isSpeaking() && !event.getSelection().isEmpty() && !NoteUIManager.getInstance().isOpen()) {
            ReaderActionModeManager.getInstance().setCurrentSelection(event.getSelection());
            ReaderActionModeManager.getInstance().setEquationSelected(event.isEquation());

            if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {

                FloatingToolbarManager.getInstance().stop();
                if (!event.isEquation()) {

                    if (event.getSelection().isEmpty()) {

                        if (FloatingToolbarManager.getInstance().getAction() != FloatingToolbarManager.Action.None) {

                            lastTapEvent = null;
                        }

                    } else if (event.getPageId().equals(getCurrentPageId())) {

                        FloatingToolbarManager.getInstance().start(
                                FloatingToolbarManager.Action.Selection,
                                new FloatingToolbarManager.SourceInfos(
                                        event.getX(), event.getY(),
                                        event.getWidth(), event.getHeight(),
                                        event.getOffsetX(), event.getOffsetY()
                                )
                        );

                    }
                }
            } else {
                if (event.isEquation()) {
                    ReaderActionModeManager.getInstance().finishActionMode();
                }
            }
        }
    }

    /**
     * Reloads annotations in the navigator's pages so that added, edited or removed highlights and
     * notes are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnotationUpdateEvent event) {
        Log.d("Reader", "AnnotationUpdateEvent");
        if (getReaderNav() != null) {
            getReaderNav().reloadAnnotations(true);
        }
    }

    /**
     * A tap arriving within 100 ms of the web view's last scroll is ignored. Otherwise any shown
     * floating toolbar closes and, unless a note is open, the tapped note or highlight becomes
     * current, getting the current page index if it has none. Highlights open the highlight
     * toolbar or action mode when highlighting is enabled. Notes post UPDATE when notes are
     * enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HighlightSelectedEvent event) {
        Log.d("DEBUGEVENTS", "HighlightSelectedEvent");

        lastTapEvent = null;

        if ((System.currentTimeMillis() - ((GtWebView) event.getWebView()).getLastOnScroll()) < 100) {
            return;
        }
        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu  && FloatingToolbarManager.getInstance().isDisplayed()) {
            FloatingToolbarManager.getInstance().stop();
        }
        if (NoteUIManager.getInstance().isOpen()) {
            return;
        }

        Note note = null;

        if (event.isNote()) {
            note = NoteManager.getInstance().loadById(event.getId());
            if (note.getPageIndex() == null) {
                note.setPageIndex(ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId()));
            }
            HighlightManager.getInstance().setCurrentHighlight(note);
        } else {
            Highlight highlight = HighlightManager.getInstance().loadById(event.getId());
            if (highlight.getPageIndex() == null) {
                highlight.setPageIndex(ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId()));
            }
            HighlightManager.getInstance().setCurrentHighlight(highlight);
        }

        NoteManager.getInstance().setCurrentNote(note);

        if (note == null) {
            if (ConfigManager.getInstance().getConfigApp().screens.reader.features.highlight.getValue()) {
                if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
                    String current = String.format("getHighlightPos('%s')", HighlightManager.getInstance().getCurrentHighlight().getId());
                    // The script finds the element whose id is the highlight id and returns its
                    // bounding rectangle plus the window scroll offsets. evaluateJavascript
                    // serialises that object to JSON, which Gson maps onto SourceInfos to place
                    // the toolbar. A "null" result leaves the toolbar closed.
                    String js = "javascript:(function(id)\n" + "{\n" + "    console.log(\"getHighlightPos(\"+id+\")\");" +
                            "    var hSpan = document.getElementById(id);" +
                            "    var rect = hSpan.getBoundingClientRect();" +
                            "    var infos = {" +
                            "        xOffset:window.pageXOffset," +
                            "        yOffset:window.pageYOffset," +
                            "        x: rect.left," +
                            "        y: rect.top," +
                            "        width:rect.width," +
                            "        height:rect.height" +
                            "    };" +
                            "    return infos;" +
                            "})('" + HighlightManager.getInstance().getCurrentHighlight().getId() + "')";

                    getReaderNav().getCurrentWebView().evaluateJavascript(js, json -> {
                        if (json == null || json.equals("null")) {
                            return;
                        }
                        FloatingToolbarManager.SourceInfos infos = new Gson().fromJson(json, FloatingToolbarManager.SourceInfos.class);
                        FloatingToolbarManager.getInstance().start(FloatingToolbarManager.Action.Highlight, infos);
                    });
                } else {
                    // Without the floating menu, the highlight colours are offered through the
                    // action mode started on the tapped web view.
                    ArrayList<Integer> colors = HighlightManager.getInstance().getColors();
                    ReaderActionModeManager.getInstance().startActionModeFromHighlight(this, event.getWebView(), colors);
                }
            }
        } else {
            if(ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
                FloatingToolbarManager.getInstance().stop();
            }
            if (ConfigManager.getInstance().getConfigApp().screens.reader.features.note.getValue()) {
                EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.UPDATE));
            }
        }
    }

    /**
     * Forwarded to the navigation helpers only when both the page id and the sub page index match
     * the current web view, so breaks reported by preloaded pages are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentBreakPageEvent event) {
        if (navigator == null || navigator.getCurrentWebView() == null) {
            return;
        }
        String id = this.getCurrentPageId();
        boolean fromCurrent = id.equals(event.getPageId());
        if (!fromCurrent) {
            return;
        }

        int subPage = navigator.getCurrentWebView().getSubPageIndex();
        boolean fromSubCurrent = subPage == event.getSubPage();
        if (!fromSubCurrent) {
            return;
        }

        NavigationHelpers.getInstance().onCurrentPageBreak(event);
    }

    /**
     * Only scrolls of the current page count, and none while search is open. A gesture scroll
     * hides the bars. Any other initiator is reset to GESTURE instead, so only the first scroll
     * after a TOC jump keeps the bars. A visible floating toolbar is moved to follow the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentScroll(ContentScrollEvent event) {
        if (navigator == null || navigator.getCurrentWebView() == null) {
            return;
        }
        String id = this.getCurrentPageId();
        boolean fromCurrent = id.equals(event.getPageId());
        if (!fromCurrent) {
            return;
        }

        if (searchController.isExpanded()) {
            return;
        }

        if (getChangePageInitiator() == ReaderActivity.ChangePageInitiator.GESTURE) {
            hideBars();
        } else {
            setChangePageInitiator(ReaderActivity.ChangePageInitiator.GESTURE);
        }

        NavigationHelpers.getInstance().onContentScroll(event);

        if (FloatingToolbarManager.getInstance().isDisplayed()) {
            FloatingToolbarManager.getInstance().updateLocation();
        }
    }

    /**
     * On entering fullscreen, the manager and the current scroll ratio are kept. On exit, after
     * 300 ms, the position is restored as top + (contentHeight - top) × ratio. For example, ratio
     * 0.25 with content height 4000 and top 0 scrolls to 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFullScreenEvent event) {

        if (event.getVideoFullScreenManager().isFullScreen()) {
            this.videoFullScreenManager = event.getVideoFullScreenManager();
            this.scrollRatio = getScrollRatio(navigator.getCurrentWebView());
        } else {
            this.videoFullScreenManager = null;
            if (scrollRatio != null) {
                navigator.getCurrentWebView().postDelayed(() -> {
                    float scrollYCorrected = ((navigator.getCurrentWebView().getContentHeight()- navigator.getCurrentWebView().getTop()) * scrollRatio);
                    int scrollYAt = Math.round(navigator.getCurrentWebView().getTop() + scrollYCorrected);

                    navigator.getCurrentWebView().scrollTo(0, scrollYAt);

                    scrollRatio = null;
                }, 300);
            }
        }
    }


    /**
     * Ignored while a note is open or no book is open. The page is resolved from the event's path;
     * when it is found, its path and the event's anchor are queued and navigated to through
     * goToPendingPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoToPageEvent event) {
        if (NoteUIManager.getInstance().isOpen()) {
            return;
        }

        Book book = ReaderEngine.getInstance().getBook();
        if (book == null) {
            return;
        }

        Content content = book.getPageWithId(event.getPath());

        if (content != null) {
            pendingPagePosition = new ReaderEngine.PagePosition(content.getPath(), event.getAnchor());
        }

        lastTapEvent = null;

        goToPendingPage();
    }

    /**
     * A config change re-reads the enabled flag and rebuilds the whole reader UI, including the
     * navigator and the toolbar, note and TTS managers.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        setUI();
        setupReaderUi();
    }

    /**
     * After bookmarks synchronise, the icon is refreshed, because the current page may have gained
     * or lost a bookmark remotely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SynchroEvent event) {
        if (event.getSyncType() == SynchronizationManager.SyncType.BOOKMARKS) {
            if (getCurrentPageId() != null) {
                markCurrentPageAsBookmarked(BookmarkManager.getInstance().hasBookmark(getCurrentPageId()));
            }
        }
    }

    /**
     * Taps are ignored while search or the note panel is open. A visible floating toolbar swallows
     * the tap and only closes. Next and previous moves go to a sub page first and then to the
     * adjacent spine page, and the bars are hidden either way. ToggleTopBar works only when the
     * bar is toggleable and TTS is not running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnTapWebViewEvent event) {

        Log.d("ONTAP", "OnTapWebViewEvent " + event.getAction());

        if (searchController.isExpanded()) {
            return;
        }

        if (NoteUIManager.getInstance().isOpen()) {
            return;
        }

        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            if (FloatingToolbarManager.getInstance().isDisplayed()) {
                FloatingToolbarManager.getInstance().stop();
                return;
            }
        }

        switch (event.getAction()) {

            case NextPage:
                // hide navigation bars
                if (navigator.hasNextSubPage(navigator.getCurrentWebView())) {
                    navigator.goToNextSubPage(navigator.getCurrentWebView());
                } else if (navigator.hasNextPage()) {
                    navigator.goToNextPage();
                }
                hideBars();
                break;


            case PreviousPage:
                if (navigator.hasPreviousSubPage(navigator.getCurrentWebView())) {
                    navigator.goToPreviousSubPage(navigator.getCurrentWebView());
                } else if (navigator.hasPreviousPage()) {
                    navigator.goToPreviousPage();
                }
                hideBars();
                break;

            case ToggleTopBar:
                // Do not allow hide/show bars when the TTS popup is displayed
                if (ConfigBookManager.getInstance().isTopBarToggable()) {
                    if (TtsManager.getInstance().isStarted()) {
                        break;
                    }
                    if (!((barState == BarState.SHOWN) || (barState == BarState.SHOWING))) {
                        showBars(true);
                        break;
                    } else {
                        hideBars();
                        break;
                    }
                }
                break;

        }
    }

    /**
     * Passes text-to-speech requests from a web view on to TTSUiManager unchanged.
     */
    @Override
    public void onText2Speech(WebView webView, String text) {
        TTSUiManager.getInstance().onText2Speech(webView, text);
    }

    @Override
    public int topBarBackgroundColor() {
        return ContextCompat.getColor(this, R.color.colorBackground);
    }

    @Override
    public int topBarForegroundColor() {
        return ContextCompat.getColor(this, R.color.MediumEmphasis);
    }

    /**
     * The app's primary colour, used for the filled bookmark icon and for the selected state of
     * accessibility inputs.
     */
    @Override
    public int topBarItemSelectedColor(Context context) {
        return ConfigManager.getInstance().getConfigApp().getPrimaryColor();
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the drawer from being opened by swiping. Unlocking restores
     * normal drawer gestures.
     */
    public void enableSidebar(boolean b) {
        if (!b) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Swaps the bookmark icon between the filled version tinted with the primary colour and the
     * outline version tinted with the foreground colour. It does nothing until the options menu
     * exists.
     */
    public void markCurrentPageAsBookmarked(boolean adding) {
        if (optionsMenu == null) {
            return;
        }
        MenuItem item = optionsMenu.findItem(R.id.action_bookmark);
        Drawable drawable;

        if (adding) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_bookmark_on);
            Objects.requireNonNull(drawable).setColorFilter(topBarItemSelectedColor(this), PorterDuff.Mode.MULTIPLY);
        } else {
            drawable =  ContextCompat.getDrawable(this, R.drawable.ic_bookmark_generic);
            Objects.requireNonNull(drawable).setColorFilter(topBarForegroundColor(), PorterDuff.Mode.MULTIPLY);
        }

        item.setIcon(drawable);
    }

    /**
     * Forwards the speaking state to the navigation helpers, but only once the options menu has
     * been created.
     */
    public void markSpeak(boolean isSpeaking) {
        if (optionsMenu == null) {
            return;
        }

        NavigationHelpers.getInstance().markSpeak(isSpeaking);
    }

    public void updateTtsFeature() {
        NavigationHelpers.getInstance().updateTtsButton();
    }

    /**
     * While search is expanded, this closes search instead of opening the drawer. Otherwise it
     * opens the drawer from the start edge and records the TOC use for feedback tracking.
     */
    public void toggleTOC() {
        if (searchController.isExpanded()) {
            searchController.close();
        } else {
            drawerLayout.openDrawer(Gravity.START);
            InAppUserFeedbackManager.addToc();
        }
    }

    /**
     * Looks for an existing sheet by its "AccessibilityMenu" tag and creates one only if none is
     * found, then shows it under that tag.
     */
    public void toggleAccessibilityPopup() {
        FragmentManager fm = getSupportFragmentManager();
        AccessibilityBottomSheet accessibilityBottomSheet = (AccessibilityBottomSheet) fm
                .findFragmentByTag("AccessibilityMenu");

        if (accessibilityBottomSheet == null) {
            accessibilityBottomSheet = AccessibilityBottomSheet.newInstance();
        }

        accessibilityBottomSheet.show(fm, "AccessibilityMenu");
    }

    /**
     * Toggles the given fragment's visibility in one transaction and swaps the showSettings icon
     * to match: an arrow-down icon while it is shown, the TTS options icon while it is hidden.
     */
    public void showHideFragment(Fragment ttsOptionsPopupFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ImageView showHideBtn = findViewById(R.id.showSettings);

        if (ttsOptionsPopupFragment.isHidden()) {
            ft.show(ttsOptionsPopupFragment);
            showHideBtn.setImageResource(R.drawable.ic_keyboard_arrow_down);
        } else {
            ft.hide(ttsOptionsPopupFragment);
            showHideBtn.setImageResource(R.drawable.ic_tts_options);
        }

        ft.commit();
    }

    public String getCurrentPageId() {
        return ReaderEngine.getInstance().getCurrentPageId();
    }

    /**
     * The page index is zero-based, so 1 is added for display against the total number of spine
     * pages.
     */
    private void updatePageNumber(int page, int pages) {
        pageNumberView.setText(String.format("%d/%d", page + 1, pages));
    }

    /**
     * A note position carries both the note and its highlight, a highlight position carries only
     * the highlight, and anything else opens the page at position 0.
     */
    private void goToUserInput(UserInputItem userInputItem) {
        if (userInputItem.getNote() != null) {
            navigator.goToPage(new ReaderEngine.PagePosition(userInputItem.getPageId(), userInputItem.getNote(), userInputItem.getHighlight()));
        } else if (userInputItem.getHighlight() != null) {
            navigator.goToPage(new ReaderEngine.PagePosition(userInputItem.getPageId(), userInputItem.getHighlight()));
        } else {
            navigator.goToPage(new ReaderEngine.PagePosition(userInputItem.getPageId(), 0));
        }
    }

    @Override
    public int getAccessibilityInputsNormalColor() {
        return ConfigManager.getInstance().getConfigApp().theme.getTheme().defaultColor.getValue();
    }

    @Override
    public int getAccessibilityInputsSelectedlColor() {
        return ConfigManager.getInstance().getConfigApp().getPrimaryColor();
    }

    /**
     * Returns scrollY divided by content height, for example 1000 / 4000 = 0.25. With a content
     * height of 0, float division gives NaN or Infinity rather than throwing.
     */
    private float getScrollRatio(WebView webview) {
        float contentHeight = webview.getContentHeight();
        float scrollAt = webview.getScrollY();

        return scrollAt / contentHeight;
    }

    /**
     * Acts only when the floating menu is disabled. INVISIBLE keeps the toolbar's layout space, so
     * showing it again does not shift the content.
     */
    public void showToolbar() {
        if (!ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            if (toolbar.getVisibility() == View.INVISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideToolbar() {
        if (!ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            toolbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the drawer at the start edge when the sidebar asks to be closed.
     */
    @Override
    public void onCloseSidebar() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public IReaderNavigation getReaderNav() {
        return navigator;
    }

    /**
     * UNKNOWN is the initial state before any show or hide. HIDING and SHOWING mark animations
     * under way, and HIDDEN and SHOWN are recorded when they finish.
     */
    private enum BarState {
        UNKNOWN,
        HIDING,
        HIDDEN,
        SHOWING,
        SHOWN
    }

    /**
     * Within this class only GESTURE (the default and the reset value) and TOC are assigned
     * directly; other values arrive only through the public setter.
     */
    public enum ChangePageInitiator {

        GESTURE,
        SLIDER,
        GOTO,
        UNDOREDO,
        TOC
    }

    /**
     * Consulted when the top bar is set up and on configuration changes to decide the title view's
     * visibility.
     */
    private boolean isTitleVisible() {
        return true;
    }

}
