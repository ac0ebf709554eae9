/*
 * Runs the setup a page needs after it loads in the reader, as a fixed sequence of steps on a
 * background thread. Each step is posted to the main looper, and the thread then blocks until that
 * step's callbacks count a fresh CountDownLatch down to zero. The latch field is replaced for each
 * step, so countDown, pdfInitialized and rangyInitialized, called from outside, release whichever
 * step is current. A performance trace wraps the whole run. A page-change event is posted at the
 * end only if this page is still the engine's current page.
 */
package com.talmelin.core.engines.reader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.os.HandlerCompat;

import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.RangyManager;
import com.talmelin.core.managers.userinputs.UserInputManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.performance.PerformanceManager;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.NavigationHelpers;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Thread responsible for performing all initialization steps after a page has finished loading
 * in WebView. This includes js initialization, pdf setup, rangy initialization, layout setup,
 * and user input manager processing.
 */
public class OnPageFinishedThread extends Thread {

    // ===== Constants =====
    private static final String LOG_TAG = "OnPageFinishedThread";

    // ===== Task =====
    public interface IOnPageFinishedTask {
        /**
         * Implementations must count the given latch down at least as many times as the step's
         * count, or the worker thread blocks forever.
         */
        void onPageFinishedProcess(GtWebView webView, CountDownLatch latch, String... params);
    }

    // ===== Members =====
    private GtWebView webView;
    /**
     * Built with HandlerCompat.createAsync on the main looper, so posted steps run on the UI
     * thread as asynchronous messages that are not held back by sync barriers.
     */
    private Handler handler;

    /**
     * Replaced by runStep for each step with a positive count, and stays null until the first
     * step, so outside signals that arrive before then are ignored.
     */
    private CountDownLatch latch;
    /**
     * True from just before the goToStartingPoint step is posted until the 300 ms pause after it
     * ends; other code reads it through isDuringGoToStartingPoint.
     */
    private boolean duringGoToStartingPoint = false;

    // ===== Constructors =====
    public OnPageFinishedThread(GtWebView webView) {
        this.webView = webView;
        this.handler = HandlerCompat.createAsync(Looper.getMainLooper());
    }

    // ===== Methods =====
    /**
     * Decrements the latch count.
     */
    public void countDown() {
        Log.d(LOG_TAG, String.format("%s\tcountDown", webView.getPageId()));
        // Counting down a latch that is already at zero has no effect, so extra signals are
        // harmless.
        if (latch != null) latch.countDown();
    }

    /**
     * @return true if currently executing goToStartingPoint step.
     */
    public boolean isDuringGoToStartingPoint() {
        return duringGoToStartingPoint;
    }

    /**
     * Signals PDF initialization completion.
     */
    public void pdfInitialized() {
        Log.d(LOG_TAG, String.format("%s\tpdfInitialized", webView.getPageId()));
        if (latch != null) latch.countDown();
    }

    /**
     * Signals Rangy initialization completion.
     */
    public void rangyInitialized() {
        Log.d(LOG_TAG, String.format("%s\trangyInitialized", webView.getPageId()));
        if (latch != null) latch.countDown();
    }

    @Override
    public void run() {
        Log.d(LOG_TAG, String.format("run %s", webView.getPageId()));

        PerformanceManager.getEngine().startTrace("init_page", webView.getPageId());
        PerformanceManager.getEngine().addAttribute("init_page", webView.getPageId(), "bookId", ReaderEngine.getInstance().getBook().getProjectId());
        PerformanceManager.getEngine().addAttribute("init_page", webView.getPageId(),"pageId", webView.getPageId());

        try {
            // Rangy setup must release this step's single count, for example through
            // rangyInitialized.
            runStep("rangy & pdf", 1, (wv, l, params) -> {
                boolean pdf = false;
                if (pdf) wv.evaluateJavascript("GtPdfJS.init()", null);
                RangyManager.getInstance().onPageFinished(wv);
            });

            // setLayout receives the latch and is responsible for counting it down once.
            runStep("Init layout", 1, (wv, l, params) -> {
                webView.setLayout(l);
            });

            try {
                // A fixed pause after layout, before reflow. If interrupted, the exception is only
                // printed and the run continues.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (webView.isReflowMode()) {
                runStep("Init reflow", 1, (wv, l, params) -> {
                    webView.endReflowLayout(l, true, false);
                });
            }

            // The count of 4 matches four completions: the two executeCode callbacks, one count
            // down by TableTouchInjector, and the evaluateJavascript callback.
            runStep("Init (toolbar, hilitor, table)", 4, (wv, l, params) -> {
                JavascriptUtils.executeCode(wv, "ToggleTopBar.init();", (s) -> l.countDown());

                JavascriptUtils.executeCode(wv, String.format("hilitor = new Hilitor('gt','',[\"%s\"]);hilitor.setMatchType('open');",
                        ColorUtils.toStringHex(ReaderActivity.SEARCH_HIGHLIGHT_COLOR)), (s) -> l.countDown());

                TableTouchInjector.injectTouchHandlers(wv, l);

                wv.evaluateJavascript("replaceOpenNoteMethod()", (s) -> l.countDown());
            });

            if (ReaderEngine.getInstance().getBook().getFormat() == Book.BookFormat.PDF_HTML) {
                runStep("pdf initialization", 1, (wv, l, params) -> {
                    // The callback is null, so this step's count must come from an outside call
                    // such as pdfInitialized.
                    wv.evaluateJavascript("GtPdfJS.init()", null);
                });
            }

            runStep("Retrieve anchors positions", 1, (wv, l, params) -> {
                webView.retrieveAnchorsPositions(l);
            });

            runStep("Set watermak", 1, (wv, l, params) -> {
                webView.setWatermark(l);
            });

            // Called directly on this worker thread, neither posted to the UI thread nor awaited.
            HighlightManager.getInstance().fromInitWebView(webView, true);

            // With no managers the count is 0, so runStep keeps the previous latch, which is
            // already at zero, and the await returns immediately.
            runStep("UserInputManagers", UserInputsManager.getInstance().getManagers().size(), (wv, l, params) -> {
                for (UserInputManager uim : UserInputsManager.getInstance().getManagers()) {
                    uim.onPageFinishedProcess(webView, latch);
                }
            });

            duringGoToStartingPoint = true;
            runStep("goToStartingPoint", 1, (wv, l, params) -> {
                webView.goToStartingPoint(l);
            });

            try {
                // Gives navigation time to settle before the flag is cleared.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            duringGoToStartingPoint = false;

            runStep("page init", 1, (wv, l, params) -> {
                webView.initPage(l);
            });

            final String pageId = webView.getPageId();
            // Skips the event when the user has moved to another page while this one was
            // initializing.
            if (ReaderEngine.getInstance().getCurrentPageId().equals(pageId)) {
                if (ReaderEngine.getInstance().getBook() != null) {
                    webView.post(() -> {
                        // indexOf yields -1 if the page id is not in the spine.
                        int spineIndex = ReaderEngine.getInstance().getBook().getSpineIds().indexOf(pageId);
                        NavigationHelpers.getInstance().onPageChangeEvent(webView, new PageChangedEvent(pageId, spineIndex,
                                ReaderEngine.getInstance().getBook().getSpineIds().size(), webView.getSubPageIndex(), webView.getSubPagesCount()));
                    });
                }
            }
        } catch (Exception exc) {

        }

        Log.d(LOG_TAG, String.format("run end %s", webView.getPageId()));

        // Still reached after any Exception thrown by a step, because the catch above swallows it.
        PerformanceManager.getEngine().stopTrace("init_page", webView.getPageId());
    }

    // ===== Private Methods =====
    /**
     * Runs a single initialization step: creates latch, executes task on UI thread, waits, and logs.
     * @param name Step name for logging.
     * @param latchCount Number of countDown signals to expect.
     * @param task The task to execute on the UI thread.
     * @param params Optional parameters passed to the task.
     */
    private void runStep(String name, int latchCount, IOnPageFinishedTask task, String... params) {
        // A count of zero leaves the previous latch in place rather than creating a latch that is
        // already open.
        if (latchCount > 0) latch = new CountDownLatch(latchCount);
        // Capitalises only the first character, so "rangy & pdf" is logged as "Rangy & pdf". An
        // empty name throws, which run catches, skipping all remaining steps.
        String stepName = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        Log.d(LOG_TAG, String.format("%s\t%s (%d)...", webView.getPageId(), stepName, latchCount));
        // The task gets the field, which is the latch just created for this step.
        handler.post(() -> task.onPageFinishedProcess(webView, latch, params));
        awaitLatch(latch, null, String.format("%s Done", stepName));
    }

    /**
     * Waits for a latch to reach zero with trace logging.
     */
    private void awaitLatch(CountDownLatch c, String msgBefore, String msgAfter) {
        try {
            if (msgBefore != null) {
                Log.d(LOG_TAG, String.format("%s\t%s", webView.getPageId(), msgBefore));
            }
            // Waits with no timeout. An interrupt is only printed, and the next step then starts.
            c.await();
            if (msgAfter != null) {
                Log.d(LOG_TAG, String.format("%s\t%s", webView.getPageId(), msgAfter));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
