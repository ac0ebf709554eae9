/*
 * Shows one content page of an opened book inside a WebView and drives the page's own JavaScript
 * through evaluateJavascript calls, with a WebAppInterface bridge for calls back. A load moves
 * through LoadingState: onPageFinished stores the url, resets the per-page flags and starts an
 * OnPageFinishedThread. The methods that take a CountDownLatch (setLayout, endReflowLayout,
 * retrieveAnchorsPositions, setWatermark, goToStartingPoint, initPage) release it when their work
 * or its script callback ends, so a waiting caller can run them in order. In reflow rendition the
 * page is laid out horizontally as sub-pages one view-width wide, and touches snap to them.
 * Navigation targets are stored by setters and used once by goToStartingPoint. The view listens on
 * the shared event bus from init until stop().
 */
package com.talmelin.core.ui.reader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talmelin.core.engines.reader.OnPageFinishedThread;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.AltMediaChangeEvent;
import com.talmelin.core.engines.reader.events.PdfDidZoomEvent;
import com.talmelin.core.engines.reader.events.ReadingModeChangedEvent;
import com.talmelin.core.engines.reader.interfaces.OnPageReady;
import com.talmelin.core.engines.reader.url_natives.WebAppInterface;
import com.talmelin.core.events.app.ConnectivityEvent;
import com.talmelin.core.events.reader.AnnotationDeletionEvent;
import com.talmelin.core.events.reader.NoteUIEvent;
import com.talmelin.core.events.synchronization.SynchroEvent;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.ReaderActionModeManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.managers.userinputs.UserInputManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.ui.actionbars.OnCloseActionMode;
import com.talmelin.core.ui.events.ContentScrollEvent;
import com.talmelin.core.ui.events.CurrentBreakPageEvent;
import com.talmelin.core.ui.events.SubPageChangedEvent;
import com.talmelin.core.ui.reader.videofullscreen.VideoFullScreenManager;
import com.talmelin.core.ui.tts.RangyInitializedEvent;
import com.talmelin.core.utils.JavascriptUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.text.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods that call evaluateJavascript, scrollTo or the settings touch the WebView, so under
 * Android's WebView rules they belong on the thread that created the view.
 */
public class GtWebView extends WebView implements OnCloseActionMode, OnPageReady {

    /**
     * setLayout calls this once the resizeLayout script has returned, whatever the script's
     * result.
     */
    public interface WebViewLayoutListener{
        void onFinish();
    }

    /**
     * setLoadingProgressListener hands this to the chrome client, so it only takes effect after
     * initWebChromeClient has created that client.
     */
    public interface LoadingProgressListener {
        void onProgress(int progress);
    }

    /**
     * searchCurrentBreakPage calls onSuccess with the raw script result or the content's first
     * break page id. It calls onFailed when there is no book, the page is not current, the book
     * has no break pages or the page is not Loaded.
     */
    public interface SearchPageBreakListener{
        void onSuccess(String result);
        void onFailed();
    }

    /**
     * This class never sets Loading itself; cancelLoading acts only while in it. Cancelling is
     * undone to NotLoaded by onPageFinished or initPage, and initPage is the only place that sets
     * Loaded.
     */
    public enum LoadingState {
        NotLoaded,
        Loading,
        Loaded,
        Cancelling
    }

    private LoadingState state = LoadingState.NotLoaded;
    private Activity activity;

    private String url;
    private String pageId;
    private Content content;
    private int pageNumber;
    /**
     * A single final list that retrieveAnchorsPositions clears and refills; the getter returns
     * this live list, not a copy.
     */
    private final ArrayList<AnchorUtils.AnchorPos> anchorsPositions = new ArrayList<>();

    /**
     * When true, onTouchEvent in reflow rendition swallows every touch. initPage clears it once a
     * load completes.
     */
    private boolean swipeLocked = false;
    /**
     * Skips one scroll event: endReflowLayout sets it false, and the next onScrollChanged posts
     * nothing and turns it back on.
     */
    private boolean scrollEventEnabled = true;
    /**
     * Returned by the long-click listener set in init, so true consumes long presses and no text
     * selection starts.
     */
    private boolean selectionLocked = false;
    private boolean reflowMode;
    /**
     * Used only by setLayout(CountDownLatch), and only when reflowMode is false.
     */
    private boolean fixedLayoutMode;
    /**
     * Reset on each page load and set by PdfDidZoomEvent; for PDF_HTML books
     * isReadyForDisplayInfos waits for it.
     */
    private boolean pdfZoomed;
    private boolean rangyInitialized;
    /**
     * Set by changeReadingMode so that endReflowLayout's non-reflow branch keeps the scroll
     * position instead of jumping to 0,0. Every endReflowLayout call clears it at its end.
     */
    private boolean readingModeChanging;

    /**
     * flingDetector turns horizontal flings into sub-page changes. scrollDetector only stamps
     * lastOnScroll.
     */
    private GestureDetector flingDetector;
    private GestureDetector scrollDetector;

    /**
     * Sub-page n starts at scrollX = n * reflowPageWidth. endReflowLayout sets reflowPageWidth to
     * the view width and sets subPagesCount from the script's dimensions.
     */
    private int subPageIndex;
    private int subPagesCount;
    private int reflowPageWidth;
    /**
     * Time in milliseconds of the latest scroll gesture or scroll change.
     */
    private long lastOnScroll = 0;

    private GtWebViewClient webViewClient = null;
    private GtWebChromeClient chromeClient = null;

    /**
     * Display density in pixels per CSS pixel, taken in onPageFinished. snapToPageX and
     * toVerticalOffset multiply script coordinates by it and setLayout divides by it; at density
     * 2.0, a script coordinate of 100 is 200 view pixels.
     */
    private float scale;

    /**
     * Pending targets. goToStartingPoint applies only the first one present, in the order anchor,
     * search, progression, break page, sub-page, highlight.
     */
    private Highlight highlightToScroll;
    private Highlight highlightNoteToOpen;
    private Note noteToOpen;

    private Integer progression;
    private String anchor;
    private String breakPage;
    private String searchStringToHighlight;
    private Integer goToSubPage;
    private boolean goToLastSubPage;

    /**
     * A new thread is made on every onPageFinished. cancelLoading interrupts it, and the event
     * handlers, checkGoToStartingPoint and PdfDidZoomEvent signal it.
     */
    private OnPageFinishedThread pageFinishedThread;

    public GtWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GtWebView(final Context context) {
        super(context);
        init();
    }

    /**
     * Returns false when there is nothing to scroll. The -1 makes the last pixel count as the end:
     * with a range of 2160, an offset of 2159 already answers false for a positive direction.
     */
    public boolean canScrollHorizontal(int direction) {

        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();

        if (range == 0)
            return false;

        if (direction < 0)
            return offset > 0;
        else
            return offset < range - 1;
    }

    /**
     * Same rule as canScrollHorizontal, on the vertical axis.
     */
    public boolean canScrollVertical(int direction) {
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    protected boolean canSwipe() {
        return !this.swipeLocked;
    }

    /**
     * Only acts while Loading. The Cancelling state makes a later onPageFinished or initPage
     * finish as NotLoaded instead of completing the load.
     */
    public void cancelLoading() {
        if (isLoading()) {
            setState(LoadingState.Cancelling);
            if (pageFinishedThread != null && pageFinishedThread.isAlive()) {
                pageFinishedThread.interrupt();
            }
            stopLoading();
        }
    }

    /**
     * The script result is only logged. The ReadingModeChangedEvent handler calls endReflowLayout,
     * which reads and then clears the flag set here.
     */
    public void changeReadingMode(boolean enabled) {
        readingModeChanging = true;
        evaluateJavascript(String.format("changeReadingMode(%b)", enabled), doc -> Log.d("GtWebView", "changeReadingMode() => " + doc));
    }

    /**
     * Releases the thread's wait only while it is alive and inside its goToStartingPoint phase; at
     * any other time this does nothing.
     */
    public void checkGoToStartingPoint() {
        if(pageFinishedThread != null &&
                pageFinishedThread.isAlive() &&
                pageFinishedThread.isDuringGoToStartingPoint()) {
            pageFinishedThread.countDown();
        }
    }

    public void clearHighlightedWords() {
        JavascriptUtils.executeCode(this, "hilitor.remove();", null);
    }

    /**
     * In reflow rendition the sub-page geometry is read asynchronously from getReflowDimensions,
     * and the latch is released only inside that callback. Otherwise the page is treated as one
     * sub-page and the latch is released at once.
     */
    public void endReflowLayout(final CountDownLatch latch, final boolean scrollToCurrentSubPage, final boolean updateBreakPage) {
        scrollEventEnabled = false;

        if (isReflowModeRendition()) {
            // The left/right margin is 0 when native margins are used, and the configured value
            // otherwise.
            float margin = (ConfigManager.getInstance().getInternalConfig().usingNativeReflowMargins) ? 0 : ConfigManager.getInstance().getInternalConfig().reflowMarginLeftRight;

            evaluateJavascript("getReflowDimensions(" + margin + ");", doc -> {
                Log.d("GtWebView", "getReflowDimensions() => " + doc);

                // A missing result falls back to "1,1", which gives exactly one sub-page.
                if (doc == null || doc.equals("null"))
                    doc = "1,1";

                // evaluateJavascript returns a string result JSON-encoded, so the quotes around
                // "w,c" are removed before splitting.
                doc = doc.replace("\"", "");

                String[] dims = doc.split(",");
                int pageWidthInPixel = Integer.parseInt(dims[0]);
                int contentWidthInPixel = Integer.parseInt(dims[1]);

                // Integer division. With a page width of 360 and a content width of 1079,
                // (1079+1)/360 = 3; with a content width of 1078 it is 1079/360 = 2.
                subPagesCount = (contentWidthInPixel + 1) / pageWidthInPixel;
                reflowPageWidth = getWidth();

                // If a jump to the last sub-page was requested, go there; otherwise keep the
                // current position and derive the index from scrollX (scrollX 2160, width 1080 →
                // index 2).
                if (scrollToCurrentSubPage && needToGoToLastSubPage()) {
                    scrollToSubPage(subPagesCount - 1);
                } else {
                    subPageIndex = getScrollX() / reflowPageWidth;
                }

                if (updateBreakPage) {
                    searchCurrentBreakPage(null);
                }

                Log.d("GtWebView", "getReflowDimensions() mSubPagesCount=" + subPagesCount + ",mReflowPageWidth=" + reflowPageWidth);

                if (latch != null) latch.countDown();
            });
        } else {
            // Non-reflow pages have a single sub-page and start at the top, unless a reading-mode
            // change is in progress.
            subPagesCount = 1;
            reflowPageWidth = getWidth();
            subPageIndex = 0;
            if (!readingModeChanging) {
                scrollTo(0, 0);
            }

            if (latch != null) latch.countDown();
        }

        // This runs synchronously, before the reflow callback above has run.
        readingModeChanging = false;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAnchor() {
        return anchor;
    }

    public ArrayList<AnchorUtils.AnchorPos> getAnchorsPositions() {
        return anchorsPositions;
    }

    public String getBreakPage() {
        return breakPage;
    }

    /**
     * The content size divided by the viewport size, measured vertically in reflow rendition and
     * horizontally otherwise: a range of 3000 over an extent of 1000 gives 3.0. Float division, so
     * a zero extent gives Infinity or NaN rather than an exception.
     */
    public float getComputedScale() {
        float contentDim = 0;
        float viewportDim = 0;
        if (isReflowModeRendition()) {
            contentDim = computeVerticalScrollRange();
            viewportDim = computeVerticalScrollExtent();
        } else {
            contentDim = computeHorizontalScrollRange();
            viewportDim = computeHorizontalScrollExtent();
        }
        return contentDim / viewportDim;
    }

    public Content getContent() {
        return content;
    }

    public Integer getGoToSubPage() {
        return goToSubPage;
    }

    public Highlight getHighlightNoteToOpen() {
        return highlightNoteToOpen;
    }

    public Highlight getHighlightToScroll() {
        return highlightToScroll;
    }

    public long getLastOnScroll() {
        return lastOnScroll;
    }

    public Note getNoteToOpen() {
        return noteToOpen;
    }

    public String getPageId() {
        return pageId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public Integer getProgression() {
        return progression;
    }

    public String getSearchStringToHighlight() {
        return searchStringToHighlight;
    }

    public LoadingState getState() {
        return state;
    }

    /**
     * Worked out from the live scrollX, unlike getSubPageIndex, which returns the stored index.
     * Always 0 outside reflow rendition.
     */
    public int getSubPage() {
        return isReflowModeRendition() ? (getScrollX() / reflowPageWidth) : 0;
    }

    /**
     * Rounds down: an offset of 2500 with a page width of 1080 is sub-page 2.
     */
    public int getSubPageFromOffset(double offsetX) {
        return (int) Math.floor((offsetX / reflowPageWidth));
    }

    public int getSubPageIndex() {
        return subPageIndex;
    }

    public int getSubPagesCount() {
        return subPagesCount;
    }

    /**
     * Returns the url stored by onPageFinished or setUrl, not the WebView's own current url.
     */
    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Only the first target present is applied. Anchor, break page and highlight are cleared after
     * use, and progression is cleared unless a search is pending. The search string and
     * goToSubPage stay set. The latch is released at once, before any script callback started here
     * has finished.
     */
    public void goToStartingPoint(final CountDownLatch latch) {
        if (hasAnchor()) {
            scrollToAnchor();
        } else if (hasSearch()) {
            highlightWords(getSearchStringToHighlight());
        } else if (hasProgression()) {
            scrollToProgression();
        } else if (hasBreakPage()) {
            scrollToPageBreak();
        } else if (hasGoToSubPage()) {
            scrollToSubPage(getGoToSubPage(), false);
        } else if (getHighlightToScroll() != null) {
            scrollToHighlight(getHighlightToScroll().getId(), false);
            setHighlightToScroll(null);
        }

        latch.countDown();

        Log.d("OnPageFinishedThread", getPageId() + "\t" + "goToStartingPoint subPage=" + getSubPageIndex());
    }

    public boolean hasAnchor() {
        return anchor != null;
    }

    public boolean hasBreakPage() {
        return breakPage != null;
    }

    public boolean hasGoToSubPage() {
        return goToSubPage != null;
    }

    public boolean hasProgression() {
        return progression != null;
    }

    public boolean hasSearch() {
        return getSearchStringToHighlight() != null;
    }

    /**
     * Existing word marks are removed before new ones are applied. The second argument to
     * hilitor.apply and the color string are passed as they stand, and PDF_HTML books get a
     * different color string.
     */
    public void highlightWords(String search) {
        String color = "'#000'";
        if (ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.PDF_HTML) {
            color = "'#0000'";
        }

        JavascriptUtils.executeCode(this, "hilitor.remove();", null);
        // The search text is escaped for the single-quoted script string. Only the first match in
        // the returned array is used: its x snapped to a page in reflow rendition, or its y
        // centred otherwise. Unparseable results are only logged.
        JavascriptUtils.executeCode(this, String.format("hilitor.apply('%s',true,%s);", StringEscapeUtils.escapeEcmaScript(search), color), data -> {
            Log.d("GtWebView", data);
            try {
                data = StringEscapeUtils.unescapeJson(data);
                JSONArray array = new JSONArray(data);

                if (array.length() > 0) {
                    double x = 0;
                    double y = 0;
                    if (isReflowModeRendition()) {
                        JSONObject obj = (JSONObject) array.get(0);
                        x = snapToPageX(obj.getDouble("x"));
                    } else {
                        JSONObject obj = (JSONObject) array.get(0);
                        y = toVerticalOffset(obj.getDouble("y"));
                    }
                    scrollToOffset(x, y);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs from both constructors. The isRegistered check matters because EventBus throws when the
     * same subscriber registers twice.
     */
    protected void init() {
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }

        Log.d("GtWebView", "GtWebView init size = " + getWidth() + "x" + getHeight() + "  measured size = " + getMeasuredWidth() + "x" + getMeasuredHeight());

        // Page scripts reach WebAppInterface under the global name "Android".
        addJavascriptInterface(new WebAppInterface(this), "Android");

        // Only flings in reflow rendition reach this listener. It changes subPageIndex and no
        // scroll position; onTouchEvent then animates to the new index. iPage is computed only for
        // the log.
        GestureDetector.SimpleOnGestureListener gesture = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int iPage = Math.round((float) getScrollX() / reflowPageWidth);

                // e1.x > e2.x means the finger moved left, towards the next sub-page. At the last
                // sub-page that fling is refused, as is a rightward fling at the first.
                if (e1.getX() > e2.getX() && subPageIndex == subPagesCount - 1) {
                    Log.d("GESTURE", "onTouchEvent onFling false 1");
                    return false;
                } else if (e1.getX() < e2.getX() && subPageIndex == 0) {
                    Log.d("GESTURE", "onTouchEvent onFling false 2");
                    return false;
                } else if (e1.getX() - e2.getX() > 320 && Math.abs(velocityX) > 200) {
                    if(subPageIndex+1 < subPagesCount){
                        subPageIndex++;
                        Log.d("GESTURE", "onTouchEvent onFling mSubPage++");
                        return true;
                    }
                } else if (e2.getX() - e1.getX() > 320 && Math.abs(velocityX) > 200) {
                    if(subPageIndex > 0) {
                        subPageIndex--;
                        Log.d("GESTURE", "onTouchEvent onFling mSubPage--");
                        return true;
                    }
                }

                Log.i("GESTURE", "iPage = " + iPage + " mSubPage = " + subPageIndex);
                return false;
            }
        };

        flingDetector = new GestureDetector(getContext(), gesture);

        scrollDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                lastOnScroll = System.currentTimeMillis();
                return true;
            }
        });

        webViewClient = new GtWebViewClient(this);
        this.setWebViewClient(webViewClient);

        // Content and file access are on, but file URLs cannot read other file or universal
        // origins. LOAD_NO_CACHE bypasses the HTTP cache for every load. The zoom settings here
        // are later overridden by setReflowMode and setFixedLayoutMode.
        WebSettings settings = getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBlockNetworkLoads(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // This setting is static in WebView, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(ConfigManager.getInstance().getConfigApp().screens.reader.features.debugWebView.getValue());

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        CookieManager.getInstance().setAcceptCookie(true);

        // On Android N and later, the Share, Web Search and Process Text items are removed from
        // the selection menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            settings.setDisabledActionModeMenuItems(WebSettings.MENU_ITEM_SHARE | WebSettings.MENU_ITEM_WEB_SEARCH | WebSettings.MENU_ITEM_PROCESS_TEXT);
        }

        this.setOnLongClickListener(view -> selectionLocked);
    }

    /**
     * A cancelled load ends as NotLoaded and releases the latch without telling the engine.
     * Otherwise the engine is told first, then the state becomes Loaded, which lets
     * SubPageChangedEvent and break-page searches go through. The view is shown and swiping is
     * unlocked.
     */
    public void initPage(final CountDownLatch latch) {
        if (isCancelling()) {
            setState(LoadingState.NotLoaded);
            latch.countDown();
            return;
        }

        ReaderEngine.getInstance().onPageFinished(this);

        setState(LoadingState.Loaded);

        setVisibility(VISIBLE);

        lockSwipe(false);

        Log.d("GtWebView", "onPageFinished " + subPagesCount + " pages");
        latch.countDown();
    }

    /**
     * The client is kept across calls, but each call gives it a new VideoFullScreenManager built
     * from the current activity, so setActivity must come first.
     */
    public void initWebChromeClient() {
        if (chromeClient == null) {
            chromeClient = new GtWebChromeClient(this);
        }
        chromeClient.setVideoFullScreenManager(new VideoFullScreenManager(this.activity));
        this.setWebChromeClient(chromeClient);
    }

    public boolean isCancelling() {
        return state == LoadingState.Cancelling;
    }

    public boolean isLoaded() {
        return state == LoadingState.Loaded;
    }

    public boolean isLoading() {
        return state == LoadingState.Loading;
    }

    public boolean isPdfZoomed() {
        return pdfZoomed;
    }

    public boolean isRangyInitialized() {
        return rangyInitialized;
    }

    /**
     * True only once GtRangy initialisation has been signalled and a book is open, and, for
     * PDF_HTML books, once the PDF zoom event has arrived.
     */
    public boolean isReadyForDisplayInfos() {
        if (!isRangyInitialized())
            return false;

        if (ReaderEngine.getInstance().getBook() == null)
            return false;

        if (ReaderEngine.getInstance().getBook().getFormat() != null &&
                ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.PDF_HTML && !isPdfZoomed()) {
            return false;
        }

        return true;
    }

    public boolean isReflowMode() {
        return this.reflowMode;
    }

    /**
     * Needs both this view's flag and a REFLOW rendition for the open book. All sub-page, swipe
     * and snapping logic checks this rather than isReflowMode.
     */
    public boolean isReflowModeRendition() {
        return this.reflowMode && ReaderEngine.getInstance().getRendition() == Book.BookRendition.REFLOW;
    }

    /**
     * Besides the long-click listener flag, this turns off long-clickability and haptic feedback
     * while locked.
     */
    public void lockSelection(boolean locked) {
        this.selectionLocked = locked;
        this.setLongClickable(!locked);
        this.setHapticFeedbackEnabled(!locked);
    }

    public void lockSwipe(boolean locked) {
        Log.d("GtWebView", "lockSwipe " + locked);
        this.swipeLocked = locked;
    }

    public boolean needToGoToLastSubPage() {
        return goToLastSubPage;
    }

    /**
     * activity must be a ReaderActivity set through setActivity, or the cast throws.
     */
    @Override
    public void onCloseActionMode(ActionMode.Callback callback) {
        ReaderActionModeManager.getInstance().onCloseActionMode(this);
        ((ReaderActivity) activity).showToolbar();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        int inputType = outAttrs.inputType;

        // Numeric fields also accept signed and decimal values.
        if ((inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER) {
            outAttrs.inputType = inputType | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        return connection;
    }

    /**
     * Reloads only if the web client recorded a network alert, and then clears it so that a later
     * reconnect does not reload again.
     */
    @Subscribe
    public void onEvent(ConnectivityEvent event) {
        if (event.isConnected() && this.webViewClient != null && this.webViewClient.hasAlertNetwork()) {
            this.reload();
            this.webViewClient.resetAlertNetwork();
        }
    }

    /**
     * The checks run in order: a closed book ends as NotLoaded, a zero-size view returns with the
     * state unchanged, and a cancelled load ends as NotLoaded. Only a load that passes them all
     * starts the thread.
     */
    public void onPageFinished(String url) {
        this.url = url;
        if (ReaderEngine.getInstance().getBook() == null) {
            Log.w("DEBUG", "*** Book already closed! ***");
            setState(LoadingState.NotLoaded);
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            Log.w("DEBUG", "*** Webview size = 0,0 ! ***");
            return;
        }
        if (isCancelling()) {
            setState(LoadingState.NotLoaded);
            return;
        }

        scale = getResources().getDisplayMetrics().density;

        // Per-page flags are reset before the thread starts, so the thread waits for fresh GtRangy
        // and PDF zoom events for this load.
        subPageIndex = 0;
        subPagesCount = 1;
        setRangyInitialization(false);
        setPdfZoomed(false);

        pageFinishedThread = new OnPageFinishedThread(this);
        pageFinishedThread.start();
    }

    @Override
    public void onPageReady() {
        Log.i("GtWebView", "========= onPageReady " + this.content.getPath() + "==========");
    }

    /**
     * Every scroll asks for the current break page again; that call does nothing unless this is
     * the current, loaded page of a book with break pages. ContentScrollEvent carries scrollY and
     * is skipped once after endReflowLayout.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        searchCurrentBreakPage(null);

        lastOnScroll = System.currentTimeMillis();

        if (scrollEventEnabled) {
            EventsManager.getEventBus().post(new ContentScrollEvent(getPageId(), getScrollY(), false));
        } else {
            scrollEventEnabled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // records the time of the last scroll gesture
        scrollDetector.onTouchEvent(event);
        // In reflow rendition: a locked swipe consumes the touch; a fling that was handled
        // animates to the index already changed by the listener; otherwise, on release, an
        // unaligned position snaps to the nearest sub-page (scrollX 1700, width 1080 → round(1.57)
        // = 2, target 2160), with notification only if the index changed.
        if (isReflowModeRendition()) {
            if (!this.canSwipe()) {
                return true;
            }
            if (flingDetector.onTouchEvent(event)) {
                animateToSubPage(subPageIndex, true, true, true);
                return true;
            }else {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (getScrollX() != subPageIndex*reflowPageWidth) {
                        int iFinalPage = Math.round((float) getScrollX() / reflowPageWidth);
                        animateToSubPage(iFinalPage, true, iFinalPage != subPageIndex, true);
                        subPageIndex = iFinalPage;
                        return true;
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The highlight, or the note itself when no highlight is given, becomes the current highlight
     * before the note is set. A null note does nothing.
     */
    public void openNote(Note note, Highlight highlight){
        if (note != null) {
            if(highlight != null){
                HighlightManager.getInstance().setCurrentHighlight(highlight);
            } else {
                HighlightManager.getInstance().setCurrentHighlight(note);
            }
            NoteManager.getInstance().setCurrentNote(note);
            EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.UPDATE));
        }
    }

    public void resetAlertNetwork() {
        if (this.webViewClient != null) {
            this.webViewClient.resetAlertNetwork();
        }
    }

    /**
     * The list is cleared synchronously. The latch is released on both success and error, so a
     * waiting caller never blocks; after an error the list stays empty.
     */
    public void retrieveAnchorsPositions(final CountDownLatch latch) {
        anchorsPositions.clear();

        AnchorUtils.retrieveAnchorsPositions(this, new AnchorUtils.AnchorsListener() {
            @Override
            public void onError() {
                latch.countDown();
            }

            @Override
            public void onSuccess(ArrayList<AnchorUtils.AnchorPos> anchors) {
                anchorsPositions.addAll(anchors);
                latch.countDown();
            }
        });
    }

    /**
     * Every '#' is removed. In reflow rendition the script returns a sub-page index, which is
     * scrolled to; otherwise goToAnchor scrolls the page itself and the index is set to 0.
     */
    public void scrollToAnchor(String anchor) {
        String elementId = anchor.replaceAll("#", "");
        Log.d("GtWebView", "scrollToAnchor(" + anchor + ")");
        if (isReflowModeRendition()) {
            evaluateJavascript("getSubPageByElementId('" + StringEscapeUtils.escapeEcmaScript(elementId) + "')", val -> scrollToElementSubPage(elementId, val));
        } else {
            evaluateJavascript("goToAnchor('" + StringEscapeUtils.escapeEcmaScript(elementId) + "')", val -> subPageIndex = 0);
        }
    }

    /**
     * A given highlight is stored first. If GtRangy is not ready yet it stays stored, to be picked
     * up by goToStartingPoint; otherwise it is scrolled to with notification and then cleared.
     */
    public void scrollToHighlight(Highlight highlight) {
        if (highlight != null) {
            setHighlightToScroll(highlight);
        }

        if (!isRangyInitialized()) {
            return;
        }

        if (getHighlightToScroll() != null) {
            scrollToHighlight(getHighlightToScroll().getId());
            setHighlightToScroll(null);
        }
    }

    /**
     * Asks GtTtsEngine for the highlight's left/top, converts them like the other highlight
     * scrolls and scrolls there; errors are only logged.
     */
    public void scrollToHighlight2(String highlightId){
        evaluateJavascript("javascript:GtTtsEngine.getHighlightPos(" + highlightId + ")", result -> {
            if (result != null) {
                try {
                    result = StringEscapeUtils.unescapeJson(result);
                    JSONObject obj = new JSONObject(result);
                    double x = snapToPageX(obj.getDouble("left"));
                    double y = toVerticalOffset(obj.getDouble("top"));
                    Log.d("getHighlightPos", String.format("%f,%f", x, y));
                    scrollToOffset(x, y);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void scrollToLastSubPage() {
        scrollToSubPage(subPagesCount - 1);
    }

    /**
     * In reflow rendition only x matters: it picks a sub-page and y is ignored. Otherwise both
     * values are truncated to int for scrollTo.
     */
    public void scrollToOffset(double offsetX, double offsetY) {
        Log.d("OnPageFinishedThread", getPageId() + "\t" + "scrollToOffset:" + offsetX + "," + offsetY);
        if (isReflowModeRendition()) {
            int iSubPage = getSubPageFromOffset(offsetX);
            scrollToSubPage(iSubPage);
        } else {
            scrollTo((int) offsetX, (int) offsetY);
        }
        Log.d("OnPageFinishedThread", "\t\t" + "subPage=" + getSubPageIndex());
    }

    /**
     * Same as scrollToOffset, except that a sub-page change posts no SubPageChangedEvent.
     */
    public void scrollToOffsetWithoutEvent(double offsetX, double offsetY) {
        Log.d("OnPageFinishedThread", getPageId() + "\t" + "scrollToOffset:" + offsetX + "," + offsetY);
        if (isReflowModeRendition()) {
            int iSubPage = getSubPageFromOffset(offsetX);
            scrollToSubPage(iSubPage, false);
        } else {
            scrollTo((int) offsetX, (int) offsetY);
        }
        Log.d("OnPageFinishedThread", "\t\t" + "subPage=" + getSubPageIndex());
    }

    //===========================
    // Page breaks
    //===========================

    public void scrollToPageBreak(String pageBreak) {
        // In reflow rendition the script returns the break's sub-page index; otherwise the break
        // id is handled as an anchor.
        if (isReflowModeRendition()) {
            evaluateJavascript("getPageBreakPos('" + StringEscapeUtils.escapeEcmaScript(pageBreak) + "')", val -> scrollToElementSubPage(pageBreak, val));
        } else {
            scrollToAnchor(pageBreak);
        }
    }

    /**
     * y = progression × font size / 100 in integer arithmetic: a progression of 1500 with a font
     * size of 120 scrolls to 1800. While a search is pending, progression is kept and no scroll
     * happens.
     */
    public void scrollToProgression() {
        if (progression == null) return;

        if (!hasSearch()) {
            int fontSize = AccessibilityManager.getInstance().getFontSize(ReaderEngine.getInstance().getSharingId());
            scrollTo(0, (progression * fontSize) / 100);
            progression = null;
        }
    }

    /**
     * Animated. Notifies only when the index changes, and flags the change as not manual.
     * subPageIndex updates at once, before the animation ends.
     */
    public void scrollToSubPage(int subPage)  {
        animateToSubPage(subPage, true, subPage != subPageIndex, false);
        subPageIndex = subPage;
    }

    /**
     * Same as scrollToSubPage, but the SubPageChangedEvent is flagged as manual.
     */
    public void scrollToSubPageManually(int subPage) {
        animateToSubPage(subPage, true, subPage != subPageIndex, true);
        subPageIndex = subPage;
    }

    /**
     * Reports the current break page both to the optional listener and as a CurrentBreakPageEvent
     * on the bus.
     */
    public void searchCurrentBreakPage(SearchPageBreakListener listener) {

        if(ReaderEngine.getInstance().getBook() == null){
            if(listener != null) listener.onFailed();
            return;
        }
        if (!ReaderEngine.getInstance().isCurrentPage(getPageId()) || !ReaderEngine.getInstance().getBook().hasBreakPages() || !isLoaded()) {
            if(listener != null) listener.onFailed();
            return;
        }

        @SuppressWarnings("ConstantConditions")
        final String firstPageBreakOfContent = ReaderEngine.getInstance().getBook().getFirstBreakPageIdByPageId(getPageId());

        // When the page has physical page numbers, the script works out the break page from the
        // sub-page index and the page's first break. Otherwise a fixed summary with the content's
        // first break and a count of 0 is posted.
        if(ReaderEngine.getInstance().getBook().getNumPageByPageId(getPageId()).physicalPageNumbers.size() > 0) {
            boolean useElementYPosition = isReflowModeRendition();
            // Copies the field into a local, which this block uses instead of the field.
            final String pageId = this.pageId;
            String firstPageBreakOfPage = ReaderEngine.getInstance().getBook().getNumPageByPageId(getPageId()).physicalPageNumbers.get(0).id;

            String js = String.format("getCurrentBreakPage('%s',%d,'%s',%b,%b)", StringEscapeUtils.escapeEcmaScript(pageId), getSubPageIndex(), StringEscapeUtils.escapeEcmaScript(firstPageBreakOfPage), ConfigManager.getInstance().getInternalConfig().displayOnlyFirstBreakPage, useElementYPosition);
            Log.d("breakElem", js);

            this.evaluateJavascript(js, value -> {
                Log.d("breakElem", value);

                if (listener != null) {
                    listener.onSuccess(value);
                }

                EventsManager.getEventBus().post(new CurrentBreakPageEvent(GtWebView.this, value));
            });
        }else{
            if(listener != null) {
                listener.onSuccess(firstPageBreakOfContent);
            }
            EventsManager.getEventBus().post(new CurrentBreakPageEvent(GtWebView.this, String.format("{'pageId':'%s','subPage':%d,'firstPageBreak':'%s', 'lastPageBreak':'', 'count':0}", getPageId(), getSubPageIndex(), firstPageBreakOfContent)));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setBreakPage(String breakPage) {
        this.breakPage = breakPage;
    }

    public void setContent(final Content content) {
        this.content = content;
    }

    /**
     * Only true changes the settings; setting false leaves them as they were.
     */
    public void setFixedLayoutMode(boolean fixedLayoutMode) {
        this.fixedLayoutMode = fixedLayoutMode;

        if (fixedLayoutMode) {
            WebSettings settings = getSettings();

            settings.setLoadWithOverviewMode(false);
            settings.setUseWideViewPort(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    public void setGoToLastSubPage(boolean value) {
        this.goToLastSubPage = value;
    }

    public void setGoToSubPage(Integer goToSubPage) {
        this.goToSubPage = goToSubPage;
    }

    public void setHighlightToScroll(Highlight highlight) {
        this.highlightToScroll = highlight;
    }

    /**
     * Converts the view's pixel size to CSS pixels using the density from onPageFinished:
     * 1080×1920 at 3.0 → 360×640. Configured margins are multiplied by 4 and 2 unless native
     * margins are used. The native text zoom is set before the script runs.
     */
    public void setLayout(WebViewLayoutListener listener) {
        Log.d("GtWebView", "Scale=" + getScale() + "(" + getScaleX() + "," + getScaleY() + ")   Density=" + scale);

        int w = (int) (getWidth() / scale);
        int h = (int) (getHeight() / scale);
        float lrMargin = ConfigManager.getInstance().getInternalConfig().usingNativeReflowMargins ? 0 : ConfigManager.getInstance().getInternalConfig().reflowMarginLeftRight * 4;
        float tbMargin = ConfigManager.getInstance().getInternalConfig().usingNativeReflowMargins ? 0 : ConfigManager.getInstance().getInternalConfig().reflowMarginTopBottom * 2;

        int mode = AccessibilityManager.getInstance().getCurrentPageMode();
        // The mode value is compared with 2 as it stands; the result is passed to the script as
        // its sixth argument.
        boolean isDpSinglePage = mode == 2;

        String fontFamily = "";
        int textZoom = 100;
        if (ReaderEngine.getInstance().hasFontAccessibility()) {
            Accessibility accessibility = AccessibilityManager.getInstance().getBookAccessibility(ReaderEngine.getInstance().getSharingId());
            // When the book has font accessibility, the font name and the current font's file path
            // are joined with a "!!!" separator into one argument.
            fontFamily = accessibility.getFontName() + "!!!file://" + AccessibilityManager.getInstance().getCurrentFontPath();
            textZoom = AccessibilityManager.getInstance().getFontSize(accessibility);
        }

        this.getSettings().setTextZoom(textZoom);
        String call = "resizeLayout(" + w + "," + h + ",'" + StringEscapeUtils.escapeEcmaScript(fontFamily) + "'," + lrMargin + "," + tbMargin + "," + isDpSinglePage + "," + (ReaderEngine.getInstance().getRendition() == Book.BookRendition.REFLOW && true) + ");";

        evaluateJavascript(call, doc -> {
            if (listener != null) {
                listener.onFinish();
            }
        });
    }

    /**
     * Has no effect until initWebChromeClient has created the chrome client.
     */
    public void setLoadingProgressListener(LoadingProgressListener loadingProgressListener) {
        if (this.chromeClient != null) {
            this.chromeClient.setLoadingProgressListener(loadingProgressListener);
        }
    }

    public void setNoteToOpen(Note noteToOpen, Highlight highlight) {
        this.noteToOpen = noteToOpen;
        this.highlightNoteToOpen = highlight;
    }

    public void setPageId(final String pageId) {
        this.pageId = pageId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPdfZoomed(boolean pdfZoomed) {
        this.pdfZoomed = pdfZoomed;
    }

    public void setProgression(Integer progression) {
        Log.d("GtWebView", "setProgression " + progression);
        this.progression = progression;
    }

    public void setRangyInitialization(boolean initialized) {
        rangyInitialized = initialized;
    }

    /**
     * Reflow turns off zoom, overview and wide viewport so the page fits the view; any other mode
     * turns them on with a single-column layout.
     */
    public void setReflowMode(boolean reflowMode) {
        this.reflowMode = reflowMode;

        WebSettings settings = getSettings();

        settings.setDisplayZoomControls(false);
        if (isReflowMode()) {
            settings.setBuiltInZoomControls(false);
            settings.setLoadWithOverviewMode(false);
            settings.setSupportZoom(false);
            settings.setUseWideViewPort(false);
        } else {
            settings.setBuiltInZoomControls(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSearchStringToHighlight(String searchStringToHighlight) {
        this.searchStringToHighlight = searchStringToHighlight;
    }

    public void setState(LoadingState state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With the feature on, the watermark text is the display name, a space, then the user's
     * watermark, or the email when there is none. The latch is released after the script returns,
     * or at once when the feature is off.
     */
    public void setWatermark(CountDownLatch latch) {
        Log.d("OnPageFinishedThread", getPageId() + "\t" + "*** setWatermark");
        if (ConfigManager.getInstance().getConfigApp().features.bookWatermark.getValue()) {
            String markWatermark = (UsersManager.getInstance().getWatermark() != null) ? UsersManager.getInstance().getWatermark() : UsersManager.getInstance().getEmail();
            String call = String.format("GtPdfJS.setWatermark('%s %s');", StringEscapeUtils.escapeEcmaScript(UsersManager.getInstance().getDisplayName()), StringEscapeUtils.escapeEcmaScript(markWatermark));
            evaluateJavascript(call, doc -> latch.countDown());
        } else {
            latch.countDown();
        }
    }

    /**
     * webViewClient is always set by init. The dialog's button only dismisses it.
     */
    public void showAlertNetworkDialogIfNecessary() {
        if (this.webViewClient.hasAlertNetwork()) {
            new AlertDialog.Builder(this.getActivity()).setMessage(LocalizationManager.getInstance().translateString("GT_ALERT_NETWORK_UNAVAILABLE_MSG")).setTitle(LocalizationManager.getInstance().translateString("GT_ALERT_NETWORK_UNAVAILABLE_TITLE")).setPositiveButton("Ok", (dialog, id) -> {
                // nothing to do here
            }).show();
        }
    }

    /**
     * The given callback is ignored: the toolbar is hidden and the manager supplies the action
     * mode for this view.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ((ReaderActivity) this.activity).hideToolbar();
        return ReaderActionModeManager.getInstance().startActionMode(this);
    }

    /**
     * The only place the view leaves the event bus; until it runs, this view still receives every
     * event.
     */
    public void stop() {
        if (EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().unregister(this);
        }
    }

    public void stopAllMedias() {
        String script = "stopAllMedias();";
        JavascriptUtils.executeCode(this, script, null);
    }

    /**
     * Only reflow rendition needs a new layout here; in other modes the listener is never called.
     */
    public void updateContent(final WebViewLayoutListener orientationLayoutListener) {
        if (isReflowModeRendition()) {
            setLayout(orientationLayoutListener);
        }
    }

    /**
     * isBottom uses >=, so a position beyond maxPosition also counts as the bottom; isTop needs
     * exactly 0.
     */
    public static class WebViewScrollEvent {
        private final GtWebView webView;
        private final int position;
        private final int maxPosition;

        public WebViewScrollEvent(final GtWebView webView, final int position, final int maxPosition) {
            this.webView = webView;
            this.position = position;
            this.maxPosition = maxPosition;
        }

        public int getMaxPosition() {
            return this.maxPosition;
        }

        public int getPosition() {
            return this.position;
        }

        public GtWebView getWebView() {
            return this.webView;
        }

        public boolean isBottom() {
            return this.position >= this.maxPosition;
        }

        public boolean isTop() {
            return this.position == 0;
        }
    }

    /**
     * Lets the caller choose notification regardless of whether the index changed; the event is
     * flagged as not manual.
     */
    public void scrollToSubPage(int subPage, boolean notify)  {
        animateToSubPage(subPage, true, notify, false);
        subPageIndex = subPage;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ((ReaderActivity) this.activity).hideToolbar();
        return ReaderActionModeManager.getInstance().startActionMode(this);
    }

    /**
     * The ObjectAnimator animates the "scrollX" property over 300 ms. At the end, scrollTo fixes
     * the exact target and resets y to 0, and the event is posted only while Loaded. Android also
     * calls onAnimationEnd after a cancel, so the final scroll still happens.
     */
    private void animateToSubPage(final int subPage, boolean isAnimated, final boolean notify, boolean isManual) {
        if(isAnimated) {
            ObjectAnimator anim = ObjectAnimator.ofInt(GtWebView.this, "scrollX", getScrollX(), reflowPageWidth*subPage);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    GtWebView.this.scrollTo(subPage * reflowPageWidth, 0);
                    if (notify && isLoaded()) {
                        EventsManager.getEventBus().post(new SubPageChangedEvent(content, getPageNumber(), subPage, subPagesCount, isManual));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            anim.setDuration(300).start();
        }else{
            scrollTo(reflowPageWidth*subPage, 0);
            if (notify && isLoaded()) {
                EventsManager.getEventBus().post(new SubPageChangedEvent(content, getPageNumber(), subPage, subPagesCount, isManual));
            }
        }
    }

    /**
     * A result that is not an integer, such as "null", is only logged, and nothing scrolls.
     */
    private void scrollToElementSubPage(final String anchor, final String data) {
        try {
            scrollToSubPage(Integer.parseInt(data));
        } catch (final NumberFormatException e) {
            Log.e("GtWebView", "Unable to scroll to #" + anchor);
        }
    }

    /**
     * Scales x to pixels, then drops the remainder of one view width so the result starts a page:
     * x 700 at density 2 → 1400, with width 1080 → 1400 − 320 = 1080. Negative results become 0.
     */
    private double snapToPageX(double x) {
        double res = x * scale;
        res -= (res % getWidth());
        return (res < 0) ? 0 : res;
    }

    /**
     * Puts y at mid-screen: 500 at density 2 with height 1920 → 1000 − 960 = 40; anything below 0
     * becomes 0.
     */
    private double toVerticalOffset(double y) {
        double res = y * scale - getHeight() / 2;
        return (res < 0) ? 0 : res;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SynchroEvent event) {
        // Each user-input manager reprocesses the page, but only once all synchronisation is
        // finished and this page is loaded and ready.
        if (SynchronizationManager.getInstance().isSyncAllFinished() && isReadyForDisplayInfos() && isLoaded()) {
            for (UserInputManager manager : UserInputsManager.getInstance().getManagers()) {
                manager.onPageFinishedProcess(this, null);
            }
        }
    }

    /**
     * Blank or null break pages are ignored; otherwise the break page is used once and cleared.
     */
    public void scrollToPageBreak() {
        if (StringUtils.isBlank(getBreakPage())) return;

        scrollToPageBreak(getBreakPage());
        setBreakPage(null);
    }

    /**
     * Blank or null anchors are ignored; otherwise the anchor is used once and cleared.
     */
    public void scrollToAnchor() {
        if (StringUtils.isBlank(getAnchor())) return;

        scrollToAnchor(getAnchor());
        setAnchor(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PdfDidZoomEvent event) {
        // Every GtWebView receives this event, so only the view it names reacts.
        if (event.getWebView() == this) {
            Log.d("OnPageFinishedThread", "PdfDidZoomEvent");
            setPdfZoomed(true);
            if(pageFinishedThread != null) pageFinishedThread.pdfInitialized();
        }
    }

    /**
     * Scrolls with a SubPageChangedEvent.
     */
    public void scrollToHighlight(String highlightId) {
        scrollToHighlight(highlightId, true);
    }

    public void scrollToHighlight(String highlightId, boolean notify) {
        // The same config switch as in the deletion handler chooses the script API. The
        // HighlightManager result is parsed as it comes. The GtRangy result is unescaped and its
        // first and last characters are removed before parsing. Both then snap x, centre y and
        // scroll.
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String js = String.format("HighlightManager.getHighlightPosition('%s')", StringEscapeUtils.escapeEcmaScript(highlightId));
            evaluateJavascript(js, data -> {
                if (data == null) return;

                try {
                    JSONObject obj = new JSONObject(data);
                    double x = snapToPageX(obj.getDouble("left"));
                    double y = toVerticalOffset(obj.getDouble("top"));
                    if (notify) {
                        scrollToOffset(x, y);
                    }else{
                        scrollToOffsetWithoutEvent(x, y);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        } else {
            String js = String.format("GtRangy.getHighlightPosition('%s')", StringEscapeUtils.escapeEcmaScript(highlightId));
            evaluateJavascript(js, result -> {
                if (result == null) return;

                try {
                    result = StringEscapeUtils.unescapeJson(result);
                    JSONObject obj = new JSONObject(result.substring(1, result.length() - 1));
                    double x = snapToPageX(obj.getDouble("left"));
                    double y = toVerticalOffset(obj.getDouble("top"));
                    if (notify) {
                        scrollToOffset(x, y);
                    }else{
                        scrollToOffsetWithoutEvent(x, y);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangyInitializedEvent event) {
        // The flag is set before the thread is told, so isReadyForDisplayInfos is already true
        // when the thread continues.
        if (event.getWebview() == this) {
            Log.d("OnPageFinishedThread", "RangyInitializedEvent");
            setRangyInitialization(true);
            if(pageFinishedThread != null) pageFinishedThread.rangyInitialized();
        }
    }

    /**
     * Three branches: reflow delegates to setLayout(listener), fixed layout scales the page
     * script's fixed-layout elements, and anything else only applies the text zoom. Each releases
     * the latch exactly once.
     */
    public void setLayout(CountDownLatch latch) {
        if (this.isReflowMode()) {
            setLayout(() -> latch.countDown());
        } else if (fixedLayoutMode) {

            float webViewRatio = ((float) getWidth()) / getHeight();
            float contentRatio = ((float) content.getWidth()) / content.getHeight();
            final float fScaleFactor;
            final int padding;
            final int margin;
            // Fit the limiting side. For a 1080×1920 view at density 3 and a 600×800 page, 0.75 ≥
            // 0.5625 picks the width: factor 1080/(600×3) = 0.6, padding (1920/1.8 − 800)/2 = 133
            // after truncation, margin 0.
            if (contentRatio < webViewRatio) {
                fScaleFactor = getHeight() / (content.getHeight() * scale);
                margin = (int) ((getWidth() / (scale * fScaleFactor) - content.getWidth()) / 2f);
                padding = 0;
            } else {
                fScaleFactor = getWidth() / (content.getWidth() * scale);
                padding = (int) ((getHeight() / (scale * fScaleFactor) - content.getHeight()) / 2f);
                margin = 0;
            }
            // Two pixels are added to the vertical padding to get the top inset.
            final int top = padding + 2;

            final int iPDFWidth = content.getWidth();
            final int iPDFHeight = content.getHeight();
            setInitialScale(1);
            // Sets the zoom factor on BODY_FIXED_LAYOUT and sizes each wrapper to the page's width
            // and height; the vertical padding is top and the horizontal padding is margin.
            String cmd = String.format("(function(){ var bodyFixedLayout = document.getElementById('BODY_FIXED_LAYOUT'); " +
                            "bodyFixedLayout.style.zoom = %f;" +

                            "var divToScale = document.getElementById('DIV_TO_SCALE');" +
                            "divToScale.style.width='%dpx';" +
                            "divToScale.style.height='%dpx';" +
                            "divToScale.style.padding='%dpx %dpx';" +

                            "var tableToScale = document.getElementById('TABLE_TO_SCALE');" +
                            "tableToScale.style.width='%dpx';" +
                            "tableToScale.style.height='%dpx';" +

                            "var tdPage1 = document.getElementById('TD_PAGE_1');" +
                            "tdPage1.style.width='%dpx';" +
                            "tdPage1.style.height='%dpx';" +

                            "var divPage1 = document.getElementById('DIV_PAGE_1');" +
                            "divPage1.style.width='%dpx';" +
                            "divPage1.style.height='%dpx';})();",
                    fScaleFactor,
                    iPDFWidth,
                    iPDFHeight,
                    top, margin,
                    iPDFWidth,
                    iPDFHeight,
                    iPDFWidth,
                    iPDFHeight,
                    iPDFWidth,
                    iPDFHeight);

            evaluateJavascript(cmd, s -> latch.countDown());
        } else {
            // Neither reflow nor fixed layout: only the font-size text zoom applies, 100 when the
            // book has no font accessibility.
            int textZoom = 100;
            if (ReaderEngine.getInstance().hasFontAccessibility()) {
                textZoom = AccessibilityManager.getInstance().getFontSize(ReaderEngine.getInstance().getSharingId());
            }
            this.getSettings().setTextZoom(textZoom);
            Log.d("TextZoom", "setTextZoom " + textZoom);

            latch.countDown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadingModeChangedEvent event) {
        // Runs without a latch, keeps the current sub-page or jumps to the last one, and refreshes
        // the break page.
        if (event.getWebView() == this) {
            Log.d("GtWebView", "ReadingModeChangedEvent");
            endReflowLayout(null, true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AltMediaChangeEvent event) {
        // No view filter, so every GtWebView switches its alternative text on with the current
        // language, or off.
        if (event.isAltMediaEnabled()) {
            evaluateJavascript("window.Tools.initTextAltOnMedia('" + LocalizationManager.getInstance().getCurrentLanguage() + "')", null);
        } else {
            evaluateJavascript("window.Tools.cancelTextOnMediaAlt()", null);
        }
    }

    @Subscribe
    public void onEvent(final AnnotationDeletionEvent event) {
        // Every GtWebView on the bus runs the removal for the deleted annotation id, with the same
        // config switch as scrollToHighlight.
        String jsCode;
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            jsCode = String.format("HighlightManager.removeHighlight('%s')", StringEscapeUtils.escapeEcmaScript(String.valueOf(event.getAnnotationId())));
        } else {
            jsCode = String.format("GtRangy.unlight('%s')", StringEscapeUtils.escapeEcmaScript(String.valueOf(event.getAnnotationId())));
        }
        this.evaluateJavascript(jsCode, null);
    }
}
