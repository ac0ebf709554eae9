/*
 * A vertical pager that shows one page id per GtWebView. init copies the ids and waits for the
 * first layout pass. Only then does it build the adapter from the engine's content layout, attach
 * the page-change listener and post PagerReadyEvent. Each time the adapter binds a view, initPage
 * either loads that page's content or, if the view already holds the page loaded, applies a
 * pending anchor or page break. Callers store pending targets (anchor, search string, page break,
 * highlight) in fields before changing page. onPageSelected stops media on the page being left,
 * updates mPosition and posts VerticalPageChangedEvent.
 */
package com.talmelin.core.ui.reader.verticalpager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.adapters.ListPageAdapter;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;

public class VerticalContentPager extends VerticalViewPager {

    private Activity activity;
    protected ArrayList<String> mContents;
    protected ListPageAdapter<String> mAdapter;
    /**
     * Index of the selected page, written by onPageSelected before it posts
     * VerticalPageChangedEvent.
     */
    protected int mPosition;
    private String goToAnchor;
    private String goToSearchString;
    private String goToPageBreak;
    private Highlight goToHighlight;
    private int width = 0;
    private int height = 0;

    public VerticalContentPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCountPages() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    public String getGoToAnchor() {
        return goToAnchor;
    }

    public Highlight getGoToHighlight() {
        return goToHighlight;
    }

    public String getGoToPageBreak() {
        return goToPageBreak;
    }

    public String getGoToSearchString() {
        return goToSearchString;
    }

    public int getPosition() {
        return mPosition;
    }

    public void goToPage(int page) {
        setCurrentItem(page);
    }

    public boolean hasPageBreak() {
        return goToPageBreak != null;
    }

    public void init(final ArrayList<String> entries, final int position) {
        // Copied into a new list, so later changes to the caller's list do not alter the pager's
        // contents.
        mContents = new ArrayList<String>(entries);

        // The adapter is built only on the first global layout. The listener removes itself at
        // once, so this setup runs a single time per init call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("Pager", "VerticalContentPager.onGlobalLayout");
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final Context context = getContext();
                // The content layout is looked up by its resource name, taken from the engine at
                // runtime.
                int layout = context.getResources().getIdentifier(ReaderEngine.getInstance().getContentLayout(), "layout", context.getPackageName());

                mAdapter = new ListPageAdapter<String>(context, layout) {
                    @Override
                    public void initView(View v, String item, int position) {
                        initPage(v, item, position);
                    }
                };
                mAdapter.addAll(mContents);
                setOnPageChangeListener(pageChangeListener);
                setAdapter(mAdapter);
                // Posted after setAdapter, so subscribers such as VerticalNavigator can move the
                // pager as soon as they receive it.
                EventsManager.getEventBus().post(new PagerReadyEvent());
            }
        });
    }

    protected void initPage(View v, String pageId, int position) {
        Log.d("Pager", "initPage " + position + ":" + ReaderEngine.getInstance().getBook().getPageTitle(pageId));
        if (v != null) {
            final GtWebView webView = (GtWebView) v.findViewById(R.id.webView);
            Log.d("Pager", "initPage view title:" + webView.getTitle());

            webView.setActivity(activity);
            webView.initWebChromeClient();

            Log.d("WebView", String.format("WebView %dx%d", webView.getWidth(), webView.getHeight()));

            // A reused view that shows a different page, or no page yet, is marked NotLoaded so
            // the switch below reloads it.
            if (webView.getPageId() == null || !webView.getPageId().equals(pageId)) {
                webView.setState(GtWebView.LoadingState.NotLoaded);
            }

            switch (webView.getState()) {
                case NotLoaded:
                    final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                        // Shows the progress until it reaches 100, then hides the bar.
                        webView.setLoadingProgressListener((progress) -> {
                            if (progress < 100) {
                                progressBar.setProgress(progress);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                    final String text = ReaderEngine.getInstance().loadPage(pageId);
                    webView.setPageId(pageId);
                    // Text starting with "http" is treated as a URL and loaded directly. In that
                    // branch no pending anchor, highlight or search string is applied. Any other
                    // text is loaded as HTML against the page's base URL.
                    if (text.startsWith("http")) {
                        webView.setContent(ReaderEngine.getInstance().getBook().getPageWithId(pageId));
                        webView.loadUrl(text);
                    } else {
                        String baseUrl = ReaderEngine.getInstance().getBaseUrl(pageId);
                        String anchor = getGoToAnchor();
                        // The pending anchor is cleared before loading, so a page bound later does
                        // not scroll to it again.
                        setGoToAnchor(null);
                        // A blank pending anchor is replaced with the anchor taken from the
                        // base URL; a non-blank one is scrolled to once the page has loaded and
                        // appended to pageId after a '#'.
                        if (StringUtils.isBlank(anchor)) {
                            anchor = UrlUtils.extractAnchorFromUrl(baseUrl);
                        } else {
                            webView.setAnchor(anchor);
                            anchor = "#" + anchor;
                        }
                        webView.setHighlightToScroll(getGoToHighlight());
                        webView.setSearchStringToHighlight(getGoToSearchString());
                        webView.setContent(ReaderEngine.getInstance().getBook().getPageWithId(pageId));
                        // For example, pageId "p7" with pending anchor "ch2" gives the URL
                        // "p7#ch2".
                        webView.setUrl(pageId + anchor);
                        if (ReaderEngine.getInstance().getBook().getRendition() == Book.BookRendition.FIXED_LAYOUT) {
                            webView.setFixedLayoutMode(true);
                        }
                        webView.loadDataWithBaseURL(baseUrl, text, "text/html", "utf-8", null);
                    }
                    break;

                case Loaded:
                    // For an already loaded page, a pending anchor takes priority over a pending
                    // page break. Only one of them is applied per bind, and the one applied is
                    // cleared.
                    if (!StringUtils.isBlank(getGoToAnchor())) {
                        webView.setAnchor(getGoToAnchor());
                        webView.scrollToAnchor();
                        setGoToAnchor(null);
                    } else if (!StringUtils.isBlank(getGoToPageBreak())) {
                        webView.setBreakPage(getGoToPageBreak());
                        webView.scrollToPageBreak();
                        setGoToPageBreak(null);
                    }

                break;
            }
        }
    }

    final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.d("Pager", "VerticalContentPager.onPageSelected " + position);

            // Called with mPosition before it is overwritten, so media stops on the page being
            // left. For example, moving from page 2 to page 3 stops page 2.
            onChangePage(mPosition);

            mPosition = position;
            String pageId = mAdapter.getItem(position);
            // Without a page id no change event is posted, so listeners keep their previous page.
            if (pageId != null) {
                EventsManager.getEventBus().post(new VerticalPageChangedEvent(VerticalContentPager.this, position, pageId));
            } else {
                Log.d("Pager", "item null");
            }
        }
    };


    protected void onChangePage(int pagerPos) {
        // Before the adapter exists (ahead of the first layout) there is no view to stop.
        if (mAdapter == null) {
            return;
        }
        final View v = mAdapter.getView(pagerPos);
        if (v != null) {
            final GtWebView wv = (GtWebView) v.findViewById(R.id.webView);
            wv.stopAllMedias();
            Log.d("Pager", "stopAllMedias " + pagerPos + ":" + wv.getTitle());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the measured size before the normal measuring of the pager runs.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setActivity(Activity mActivity) {
        activity = mActivity;
    }

    public void setGoToAnchor(String anchor) {
        this.goToAnchor = anchor;
    }

    public void setGoToHighlight(Highlight highlight) {
        this.goToHighlight = highlight;
    }

    /**
     * Protected, but VerticalNavigator sets it from the same package.
     */
    protected void setGoToPageBreak(String pageBreak) {
        this.goToPageBreak = pageBreak;
    }

    public void setGoToSearchString(String goToSearchString) {
        this.goToSearchString = goToSearchString;
    }

}
