/*
 * Shows a book's pages side by side in a ViewPager, one web view per page, with page views built
 * through a ListPageAdapter. init records the page order and an id-to-index map, then waits for
 * the first global layout before creating the adapter and jumping to the last open page. goToPage
 * acts directly on the destination's web view when that view is already bound. Otherwise it stores
 * the target in the inherited pending navigation fields and moves the pager, and initPage applies
 * and clears one of those fields while the page loads. Page selection and scroll idle are reported
 * to ReaderEngine and the event bus.
 */
package com.talmelin.core.ui.reader.horizontalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.events.ContentScrollEvent;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.reader.AnchorUtils;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderNavigation;
import com.talmelin.core.ui.reader.adapters.ListPageAdapter;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements a horizontal oriented scrollable content pager
 */
public class HorizontalContentPager extends ReaderNavigation {
    /**
     * Maps each page id given to init to its index in the page order; goToPage resolves every
     * destination through it.
     */
    private final HashMap pageIndexes = new HashMap<>();
    /**
     * Index of the page goToPage is heading for. It is null before any goToPage or when the last
     * destination id was unknown, and initPage applies stored targets only while it is non-null.
     */
    private Integer pendingPageIndex = null;
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Initialize the horizontal pager adapter according to the page order and the
     * page contents
     *
     * @param pages page order
     */
    public void init(ArrayList<String> pages) {
        setPosition(0);
        pageIndexes.clear();
        // Duplicate ids keep the last index, because later puts overwrite earlier ones: for pages
        // a, b, a the id a maps to 2.
        for (int i = 0; i < pages.size(); i++) {
            pageIndexes.put(pages.get(i), i);
        }
        setContents(pages);
        // Adapter creation waits for the first global layout pass, which comes after onMeasure has
        // passed the view size to ReaderEngine.
        displayPageWhenLayoutIsReady();
    }

    public HorizontalContentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state is reported, after a drag or settle ends, with the page at the
            // stored position.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                String page = getListAdapter().getItem(getPosition());
                EventsManager.getEventBus().post(new ContentScrollEvent(page, 0, true));
            }
        }

        @Override
        public void onPageScrolled(int pos, float f, int gap) {
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            Log.d("HorizontalContentPager", "HorizontalPager.onPageSelected " + selectedPosition);

            // onPageChanged needs the old position, so it must run before setPosition overwrites
            // it.
            onPageChanged(getPosition(), selectedPosition);
            setPosition(selectedPosition);
            String page = getListAdapter().getItem(selectedPosition);
            ReaderEngine.getInstance().setCurrentPageId(page, getPosition(), getContents().size());

            EventsManager.getEventBus().post(new PageChangedEvent(page, getPosition(), getContents().size(), 0, 0));
        }
    };

    /**
     * Handles onGlobalLayout event that will start the initialization of the views
     * within the viewpager
     */
    protected void displayPageWhenLayoutIsReady() {
        final ViewPager viewPager = this;

        /* Add a listener to the viewPager that will trigger once layout is done and
         * display page or range of pages
         */
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("HorizontalContentPager", "HorizontalContentPager.onGlobalLayout");
                // Remove the listener so the initialization only runs once
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Context context = getContext();
                // Layout resource found by the name ReaderEngine supplies; getIdentifier yields 0
                // when no layout has that name.
                int layoutId = getResources().getIdentifier(ReaderEngine.getInstance().getContentLayout(), "layout", context.getPackageName());
                setListAdapter(new ListPageAdapter<String>(context, layoutId) {

                    public void initPage(View view, String page, int position) {
                        HorizontalContentPager.this.initPage(view, page, position);
                    }

                    @Override
                    public void initView(View view, String page, int position) {
                        initPage(view, page, position);
                    }
                });
                // The adapter's change notification does nothing, so the contents are added before
                // the adapter is set on the pager.
                getListAdapter().addAll(getContents());

                viewPager.addOnPageChangeListener(pageChangeListener);
                viewPager.setAdapter(getListAdapter());

                // Position the book to the last position time it was opened
                ReaderEngine.PagePosition position = ReaderEngine.getInstance().getLastOpenPage();
                goToPage(position);

                // Position and count are passed as 0 here; onPageSelected reports the real
                // position and page count.
                ReaderEngine.getInstance().setCurrentPageId(position.getPageId(), 0, 0);
            }
        });
    }

    @Override
    public String getCurrentContent() {
        return getContents().get(getPosition());
    }

    @Override
    public View getCurrentPagerView() {
        return getListAdapter().getView(getPosition());
    }

    /**
     * Returns the webview contained by the currently displayed view in the pager
     *
     * @return webview contained by the currently displayed page view
     */
    @Override
    public GtWebView getCurrentWebView() {
        // No adapter exists until the first layout after init, so null is returned then. Null is
        // also returned when no view is bound at the current position.
        if (getListAdapter() == null) {
            return null;
        }
        View view = getListAdapter().getView(getPosition());
        if (view != null) {
            return view.findViewById(R.id.webView);
        }
        return null;
    }

    /**
     * Calculate the nearest anchor on the currently displayed page
     *
     * @return the nearest anchor name or null if not available
     */
    @Override
    public String getNearestAnchor() {
        return AnchorUtils.getNearestAnchor(getCurrentWebView());
    }

    @Override
    public String getNextPage() {
        return hasNextPage() ? getContents().get(getPosition() + 1) : null;
    }

    @Override
    public String getPreviousPage() {
        return hasPreviousPage() ? getContents().get(getPosition() - 1) : null;
    }

    /**
     * Scroll to an anchor
     */
    @Override
    public boolean goToAnchor(String anchor) {
        getCurrentWebView().setAnchor(anchor);
        getCurrentWebView().scrollToAnchor();
        return true;
    }

    /**
     * Go to first page of book
     */
    @Override
    public boolean goToFirstPage() {
        if (getListAdapter() != null) {
            setCurrentItem(0);
            return true;
        }
        return false;
    }

    /**
     * Go to next page if any
     */
    @Override
    public boolean goToNextPage() {
        if (hasNextPage()) {
            setCurrentItem(getPosition() + 1);
            return true;
        }
        return false;
    }

    /**
     * Navigate to destination page of position spec or open page at position 0
     *
     * @param pagePosition position spec to navigate to
     * @return always true
     */
    @Override
    public boolean goToPage(ReaderEngine.PagePosition pagePosition) {

        Log.d("HorizontalContentPager", "go to page " + pagePosition.getPageId());
        // A page id may hold an anchor itself (an EPUB nav entry into its chapter): it is looked up
        // whole before its anchor is cut off.
        String destinationPage = pageIndexes.containsKey(pagePosition.getPageId()) ? pagePosition.getPageId() : UrlUtils.extractPageFromUrl(pagePosition.getPageId());
        // An id that is unknown even after trimming leaves pendingPageIndex null, and the pager
        // falls back to the first page with no stored target.
        pendingPageIndex = (Integer) pageIndexes.get(destinationPage);
        if (pendingPageIndex == null) {
            setCurrentItem(0);
            return true;
        }

        GtWebView webView = null;
        SparseArray<View> pageViews = getListAdapter().getBindedViews();
        // Searches the bound views for the destination index; only a view already bound there lets
        // the target be applied at once.
        for (int i = 0; i < pageViews.size(); i++) {
            int index = pageViews.keyAt(i);
            if (index == pendingPageIndex && pageViews.get(index) != null) {
                webView = pageViews.get(index).findViewById(R.id.webView);
                break;
            }
        }
        // Exactly one target is stored, checked in the order anchor, note, highlight, search,
        // progression, page break, sub-page. initPage later consumes it when it builds the view. A
        // note is also stored as the highlight to scroll to.
        if (webView == null) {
            if (pagePosition.hasAnchor()) {
                setGoToAnchor(pagePosition.getAnchorId());
            } else if (pagePosition.hasNote()) {
                setGoToHighlight(pagePosition.getNote());
                setGoToNote(pagePosition.getNote());
            } else if (pagePosition.hasHighlight()) {
                setGoToHighlight(pagePosition.getHighlight());
            } else if (pagePosition.hasSearch()) {
                setGoToSearchString(pagePosition.getSearchString());
            } else if (pagePosition.hasProgression()) {
                setGoToProgression(pagePosition.getProgression());
            } else if (pagePosition.hasPageBreak()) {
                setGotoBreakPage(pagePosition.getBreakPage());
            } else if (pagePosition.hasSubPage()) {
                setGoToSubPage(pagePosition.getSubPage());
            }
            setCurrentItem(pendingPageIndex);

            return true;
        }
        // With the web view present the order differs: note, highlight, anchor, search,
        // progression (only for a non-reflow rendition), page break, sub-page. For example, a
        // position holding both an anchor and a highlight scrolls to the highlight here but would
        // store only the anchor in the branch above.
        if (pagePosition.hasNote()) {
            webView.scrollToHighlight(pagePosition.getNote());
            webView.openNote(pagePosition.getNote(), pagePosition.getHighlight());
        } else if (pagePosition.hasHighlight()) {
            webView.scrollToHighlight(pagePosition.getHighlight());
        } else if (pagePosition.hasAnchor()) {
            webView.setAnchor(pagePosition.getAnchorId());
            webView.scrollToAnchor();
        } else if (pagePosition.hasSearch()) {
            webView.highlightWords(pagePosition.getSearchString());
        } else if (pagePosition.hasProgression() && !webView.isReflowModeRendition()) {
            webView.setProgression(pagePosition.getProgression());
            webView.scrollToProgression();
        } else if (pagePosition.hasPageBreak()) {
            webView.setBreakPage(pagePosition.getBreakPage());
            webView.scrollToPageBreak();
        } else if (pagePosition.hasSubPage()) {
            webView.scrollToSubPage(pagePosition.getSubPage());
        }

        // The Integer is unboxed for the comparison, and the pager moves only when the destination
        // differs from the stored position, so a jump within the current page keeps that page.
        if (pendingPageIndex != getPosition()) {
            setCurrentItem(pendingPageIndex);
        }
        return true;
    }

    /**
     * Go to previous page if any
     */
    @Override
    public boolean goToPreviousPage() {
        if (hasPreviousPage()) {
            setCurrentItem(getPosition() - 1);
            return true;
        }
        return false;
    }

    /**
     * Test if there is a next page
     *
     * @return true if there is a next page
     */
    @Override
    public boolean hasNextPage() {
        if (getListAdapter() != null) {
            // With 5 pages, position 3 has a next page and position 4 does not.
            return getPosition() < getListAdapter().getCount() - 1;
        }
        return false;
    }

    @Override
    public boolean hasPreviousPage() {
        if (getListAdapter() != null) {
            return getPosition() > 0;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured sizes are forwarded to ReaderEngine before super measures the pager.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        ReaderEngine.getInstance().setWebViewSize(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Initialize a PagerView by initializing its WebView and scroll it to its intended
     * location when page load starts
     *
     * @param view     view to initialize
     * @param pageId   identifier of the page to initialize
     * @param position position of the page in the pager
     */
    private void initPage(View view, String pageId, int position) {
        Log.d("HorizontalContentPager", "initPage " + position + " " + ReaderEngine.getInstance().getBook().getPageTarget(pageId));

        if (view != null) {
            GtWebView webView = view.findViewById(R.id.webView);
            Log.d("HorizontalContentPager", "initPage WebView size = " + getWidth() + "x" + getHeight() + "  measured size = " + getMeasuredWidth() + "x" + getMeasuredHeight());

            if (webView != null) {
                // Loading state, activity and chrome client are set again on every call, since a
                // reused view still carries the settings from its previous page.
                webView.setState(GtWebView.LoadingState.NotLoaded);
                webView.setActivity(getActivity());
                webView.initWebChromeClient();

                final ProgressBar progressBar = view.findViewById(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    // Progress below 100 moves the bar and 100 hides it; the next initPage on this
                    // view shows it again from 0.
                    webView.setLoadingProgressListener(progress -> {
                        if (progress < 100) {
                            progressBar.setProgress(progress);
                        } else {
                            progressBar.setVisibility(GONE);
                        }
                    });
                }

                // loadPage returns either a URL starting with http, which is loaded directly, or
                // page markup, which is loaded below under a base URL.
                String url = ReaderEngine.getInstance().loadPage(pageId);
                webView.setPageId(pageId);

                webView.setContent(ReaderEngine.getInstance().getBook().getPageWithId(pageId));

                if (url.startsWith("http")) {
                    webView.loadUrl(url);
                } else {
                    String baseUrl = UrlUtils.extractPageFromUrl(ReaderEngine.getInstance().getBaseUrl(pageId));

                    Log.d("Pager", "initPage " + baseUrl);
                    Log.d("HorizontalContentPager", "initPage curPos=" + getPosition() + ", loadPos=" + position);
                    webView.setReflowMode(ReaderEngine.getInstance().getBook().getRendition() == Book.BookRendition.REFLOW);
                    webView.setFixedLayoutMode(ReaderEngine.getInstance().getRendition() == Book.BookRendition.FIXED_LAYOUT);
                    // Anchor, progression and highlight targets left from the view's previous page
                    // are cleared before any pending target is applied.
                    webView.setAnchor(null);
                    webView.setProgression(null);
                    webView.setHighlightToScroll(null);

                    // Stored targets are applied only while a goToPage destination is set. Each
                    // applied field is reset, so the next page built does not reuse it.
                    if (pendingPageIndex != null) {
                        if (hasAnchor()) {
                            webView.setAnchor(getGoToAnchor());
                            setGoToAnchor(null);
                        } else if (hasNote()) {
                            webView.setNoteToOpen(getGoToNote(), getGoToNote());
                            webView.setHighlightToScroll(getGoToNote());
                            setGoToNote(null);
                        } else if (hasHighlight()) {
                            webView.setNoteToOpen(null, getGoToNote());
                            webView.setHighlightToScroll(getGoToHighlight());
                            setGoToHighlight(null);
                        } else if (hasSearch()) {
                            webView.setSearchStringToHighlight(getGoToSearchString());
                            setGoToSearchString(null);
                        } else if (hasProgression()) {
                            webView.setProgression(getGoToProgression());
                            setGoToProgression(null);
                        } else if (hasPageBreak()) {
                            webView.setBreakPage(getGoToBreakPage());
                            setGotoBreakPage(null);
                        } else if (hasSubPage()) {
                            webView.setGoToSubPage(getGoToSubPage());
                            setGoToSubPage(null);
                        }
                    }
                    // Only reflowable pages built before the current item get this flag: with
                    // current item 4, building page 3 sets it and building page 5 does not.
                    webView.setGoToLastSubPage(webView.isReflowModeRendition() && position < getCurrentItem());
                    webView.setPageNumber(position);

                    Log.d("HorizontalContentPager", "initPage " + baseUrl);

                    webView.setUrl(baseUrl);
                    // The markup is loaded as UTF-8 text/html under the page's base URL, so its
                    // relative resources resolve against that URL.
                    webView.loadDataWithBaseURL(baseUrl, url, "text/html", "utf-8", null);
                }
            }
        }
    }
}
