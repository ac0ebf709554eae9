/*
 * A ViewPager that acts as the reader's page navigator. It keeps pending "go to" targets (anchor,
 * page break, sub-page, highlight, note, search string and progression), which the setters fill
 * and the has* methods test. It also sends display settings, search clearing and reloads to the
 * current page's web view and to the other web views its list adapter has bound. The page lookups
 * and page moves return null, 0 or false in this class, except the sub-page moves, which act on a
 * GtWebView in reflow mode. Touch handling is gated by a paging flag, and stop() releases the
 * adapter and the child views.
 */
package com.talmelin.core.ui.reader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.ui.reader.adapters.ListPageAdapter;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;

public class ReaderNavigation extends ViewPager implements IReaderNavigation {
        /**
         * getPreloadedWebViews and stop dereference this adapter, so it must be set through
         * setListAdapter before either runs; stop sets it back to null.
         */
        protected ListPageAdapter<String> mListAdapter;
        private int position;
        private Activity activity;
        /**
         * Raw list set only through setContents; getContents hands it out as ArrayList<String>
         * through an unchecked conversion.
         */
        private ArrayList contents;
        /**
         * Each pending target is null when unset, and its has* method is just a null check on it.
         */
        private String goToBreakPage;
        private String goToAnchor;
        private Integer goToSubPage;
        private Highlight goToHighlight;
        private Note goToNote;
        private String goToSearchString;
        private Integer goToProgression;
        /**
         * Starts true; when false, both touch handlers return false before reaching ViewPager, so
         * swipes do not turn pages.
         */
        private boolean pagingEnabled = true;

        @Override
        public String getCurrentContent() {
                return null;
        }

        public String getNextPage() {
                return null;
        }

        public String getPreviousPage() {
                return null;
        }

        public Activity getActivity() {
                return activity;
        }

        public String getTopPage() {
                return null;
        }

        public String getBottomPage() {
                return null;
        }

        /**
         * Returns null in this class, so onPageChanged, clearSearch and updatePage do nothing, and
         * performReload skips the current page. getPreloadedWebViews, comparing against null, then
         * drops only entries whose web view lookup returned null.
         */
        public GtWebView getCurrentWebView() {
                return null;
        }

        public int getCurrentScrollPosition() {
                return 0;
        }

        public View getCurrentPagerView() {
                return null;
        }

        public ArrayList<String> getContents() {
                return contents;
        }

        public String getGoToAnchor() {
                return goToAnchor;
        }

        public String getGoToBreakPage() {
                return goToBreakPage;
        }

        public Highlight getGoToHighlight() {
                return goToHighlight;
        }

        public Note getGoToNote() {
                return goToNote;
        }

        public Integer getGoToProgression() {
                return goToProgression;
        }

        public String getGoToSearchString() {
                return goToSearchString;
        }

        public Integer getGoToSubPage() {
                return goToSubPage;
        }

        public ListPageAdapter<String> getListAdapter() {
                return mListAdapter;
        }

        public int getPosition() {
                return position;
        }

        public ReaderNavigation(Context context) {
                super(context);
        }

        public ReaderNavigation(Context context, AttributeSet attrs) { super(context, attrs); }

        // Go to

        @Override
        public boolean goToAnchor(String anchor) {
                return false;
        }

        @Override
        public boolean goToFirstPage() {
                return false;
        }

        @Override
        public boolean goToPage(ReaderEngine.PagePosition pagePosition) {
                return false;
        }

        @Override
        public boolean goToBottomPage() {
                return false;
        }

        @Override
        public boolean goToNextPage() {
                return false;
        }

        @Override
        public boolean goToPreviousPage() {
                return false;
        }

        @Override
        public boolean goToTopPage() {
                return false;
        }

        /**
         * Moves only when hasNextSubPage allows it, so outside reflow mode or on the last sub-page
         * nothing scrolls and false comes back. For example, sub-page 2 of 5 scrolls to 3.
         * pageView must not be null.
         */
        public boolean goToNextSubPage(GtWebView pageView) {
                if (hasNextSubPage(pageView)) {
                        int nextSubPage = pageView.getSubPage() + 1;
                        pageView.scrollToSubPageManually(nextSubPage);
                        return true;
                }
                return false;
        }

        /**
         * Mirrors goToNextSubPage: on sub-page 0, or outside reflow mode, it returns false and
         * does not scroll; from sub-page 3 it scrolls to 2.
         */
        public boolean goToPreviousSubPage(GtWebView pageView) {
                if (hasPreviousSubPage(pageView)) {
                        int previousSubPage = pageView.getSubPage() - 1;
                        pageView.scrollToSubPageManually(previousSubPage);
                        return true;
                }
                return false;
        }

        // Has

        @Override
        public boolean hasNextPage() {
                return false;
        }

        @Override
        public boolean hasPreviousPage() {
                return false;
        }

        public boolean hasNextSubPage(GtWebView pageView) {
                // Sub-pages are indexed 0 to count - 1. With 4 sub-pages, index 3 fails 3 < 3 and
                // returns false, and index 2 returns true.
                return pageView.isReflowModeRendition() && (pageView.getSubPage() < pageView.getSubPagesCount() - 1);
        }

        public boolean hasPreviousSubPage(GtWebView pageView) {
                return pageView.isReflowModeRendition() && (pageView.getSubPage() > 0);
        }

        @Override
        public boolean hasTopPage() {
                return false;
        }

        @Override
        public boolean hasBottomPage() {
                return false;
        }

        public boolean hasAnchor() {
                return getGoToAnchor() != null;
        }

        public boolean hasHighlight() {
                return getGoToHighlight() != null;
        }

        public boolean hasNote() {
                return getGoToNote() != null;
        }

        public boolean hasPageBreak() {
                return goToBreakPage != null;
        }

        public boolean hasProgression() {
                return  getGoToProgression() != null;
        }

        public boolean hasSearch() {
                return  getGoToSearchString() != null;
        }

        public boolean hasSubPage() {
                return getGoToSubPage() != null;
        }

        /**
         * Both parameters are ignored; the method acts on whatever getCurrentWebView returns when
         * it is called, stopping that page's media and letting it decide whether to show the
         * network alert.
         */
        public void onPageChanged(int position, int positionOffsetPixels) {
                GtWebView pageView = getCurrentWebView();
                if (pageView != null) {
                        pageView.stopAllMedias();
                        pageView.showAlertNetworkDialogIfNecessary();
                }
        }

        /**
         * Walks the adapter's bound views by index, because SparseArray keys are sparse: keyAt
         * gives the position key, and the value's R.id.webView child is taken as the page. For
         * example, with views bound at keys 3, 4 and 5 and the current page in 4, passing false
         * returns the web views of 3 and 5, in ascending key order. With true, a null lookup
         * result is also added, which is why callers test entries for null.
         */
        public ArrayList<WebView> getPreloadedWebViews(boolean includeCurrentWebView) {
                ArrayList<WebView> preLoadedWebViews = new ArrayList<>();
                GtWebView gtWebView = getCurrentWebView();
                SparseArray<View> holderResults = getListAdapter().getBindedViews();
                for (int i = 0; i < holderResults.size(); i++) {
                        int key = holderResults.keyAt(i);
                        if (holderResults.get(key) != null) {
                                View view = holderResults.get(key);
                                // The view found under R.id.webView must be a WebView or this cast
                                // throws ClassCastException.
                                WebView webView = (WebView) view.findViewById(R.id.webView);
                                // Identity comparison, so only the very instance returned by
                                // getCurrentWebView is left out.
                                if  ((includeCurrentWebView) || (webView != gtWebView)) {
                                        preLoadedWebViews.add(webView);
                                }
                        }
                }
                return preLoadedWebViews;
        }

        public String getNearestAnchor() {
                return null;
        }

        public void setActivity(Activity activity) {
                this.activity = activity;
        }

        /**
         * contrast must not be null, since equals is called on it; the value "default" selects the
         * reset call instead of setContrast. A non-null pageView gets the script alone. Otherwise
         * the current page and every other bound page get it.
         */
        public void setContrast(WebView pageView, String contrast) {
                String command = "window.Tools.setContrast('" + contrast +"')";
                if (contrast.equals("default")) {
                        command = "window.Tools.resetContrast()";
                }
                if (pageView != null) {
                        pageView.evaluateJavascript(command, null);
                } else {
                        WebView currentWebView = getCurrentWebView();
                        if (currentWebView != null) {
                                currentWebView.evaluateJavascript(command, null);
                        }
                        // Passing false keeps the current page, already handled above, from
                        // running the script twice.
                        for (WebView webView : getPreloadedWebViews(false)) {
                                if (webView != null) {
                                        webView.evaluateJavascript(command, null);
                                }
                        }
                }
        }

        /**
         * fontFamily must not be null. An empty name, or one equal to the string StringUtils
         * returns for that key, selects resetFontFamily. Apart from the branch order, this works
         * like setContrast.
         */
        public void setFontFamily(WebView pageView, String fontFamily) {
                String command = "window.Tools.setFontFamily('" + fontFamily +"')";
                if (fontFamily.equals(StringUtils.getString("GT_ACCESSIBILITY_FONT_DEFAULT")) || fontFamily.isEmpty()) {
                        command = "window.Tools.resetFontFamily()";
                }
                if (pageView == null) {
                        WebView currentWebView = getCurrentWebView();
                        if (currentWebView != null) {
                                currentWebView.evaluateJavascript(command, null);
                        }
                        for (WebView webView : getPreloadedWebViews(false)) {
                                if (webView != null) {
                                        webView.evaluateJavascript(command, null);
                                }
                        }
                } else {
                        pageView.evaluateJavascript(command, null);
                }
        }

        /**
         * As in setContrast and setFontFamily, the null-pageView branch skips a null current web
         * view or preloaded entry, and unboxing a null fontSize
         * throws.
         */
        public void setFontSize(WebView pageView, Integer fontSize) {
                if (pageView != null) {
                        pageView.getSettings().setTextZoom(fontSize);
                } else {
                        WebView currentWebView = getCurrentWebView();
                        if (currentWebView != null) {
                                currentWebView.getSettings().setTextZoom(fontSize);
                        }
                        for (WebView webView : getPreloadedWebViews(false)) {
                                if (webView != null) {
                                        webView.getSettings().setTextZoom(fontSize);
                                }
                        }
                }
        }

        /**
         * Keeps the given list itself, so later changes made through that reference show up in
         * getContents.
         */
        protected void setContents(ArrayList<String> content) {
                contents = content;
        }

        protected void setGoToAnchor(String anchor) {
                goToAnchor = anchor;
        }

        protected void setGotoBreakPage(String breakPage) {
                goToBreakPage = breakPage;
        }

        protected void setGoToHighlight(Highlight highlight) {
                this.goToHighlight = highlight;
        }

        protected void setGoToNote(Note note) {
                this.goToNote = note;
        }

        public void setGoToProgression(Integer goToProgression) {
                this.goToProgression = goToProgression;
        }

        public void setGoToSearchString(String goToSearchString) {
                this.goToSearchString = goToSearchString;
        }

        public void setGoToSubPage(Integer goToSubPage) {
                this.goToSubPage = goToSubPage;
        }

        public void setListAdapter(ListPageAdapter<String> adapter) {
                this.mListAdapter = adapter;
        }

        /**
         * The value is logged under the "SWIPE" tag before it is stored.
         */
        @Override
        public void setPagingEnabled(boolean paging) {
                Log.d("SWIPE", "setPagingEnabled " + paging);
                pagingEnabled = paging;
        }

        protected void setPosition(int position) {
                this.position = position;
        }

        @Override
        public void start() {
        }

        /**
         * The adapter is cleared before its reference is dropped, and then the child views are
         * detached. Afterwards getListAdapter returns null, so getPreloadedWebViews, or a second
         * stop, would throw NullPointerException.
         */
        @Override
        public void stop() {
                getListAdapter().clear();
                setListAdapter(null);
                this.removeAllViews();
        }

        /**
         * With no current web view it returns at once, so preloaded pages keep their highlighted
         * words. Otherwise only preloaded entries that are GtWebView instances are cleared; others
         * and nulls are skipped.
         */
        @Override
        public void clearSearch() {
                GtWebView currentWebView = getCurrentWebView();
                if (currentWebView != null) {
                        currentWebView.clearHighlightedWords();
                } else {
                        return;
                }
                for (WebView webView : getPreloadedWebViews(false)) {
                        if (webView instanceof GtWebView) {
                                GtWebView gtWebView = (GtWebView) webView;
                                gtWebView.clearHighlightedWords();
                        }
                }
        }

        /**
         * The lambda calls the WebView overload below, once per page that performReload selects.
         */
        public void reloadPage(boolean allPages) {
                performReload(allPages, webView -> reloadPage(webView));
        }

        public void reloadAnnotations(boolean allPages) {
                performReload(allPages, webView -> reloadAnnotations(webView));
        }

        /**
         * Unlike performReload, nothing runs when there is no current web view, not even on
         * preloaded pages. With allPages true, each preloaded entry is cast to GtWebView, so it
         * must be a GtWebView or null, or the cast throws.
         */
        public void updatePage(PageUpdate update, boolean allPages) {
                GtWebView currentWebView = getCurrentWebView();
                if (currentWebView == null) {
                        return;
                }
                update.onPageUpdate(currentWebView);
                if (allPages) {
                        for (WebView webView : getPreloadedWebViews(false)) {
                                update.onPageUpdate((GtWebView) webView);
                        }
                }
        }

        /**
         * instanceof is false for null, so a null or non-GtWebView view returns false. Otherwise
         * every highlight is removed in the page's script first, and HighlightManager then applies
         * the stored ones again, so none is drawn twice.
         */
        public boolean reloadAnnotations(WebView webView) {
                if (!(webView instanceof GtWebView) || webView == null) {
                        return false;
                }
                GtWebView gtWebView = (GtWebView) webView;
                gtWebView.evaluateJavascript("GtRangy.unlightAll();", null);
                HighlightManager.getInstance().update(gtWebView);
                return true;
        }

        /**
         * Refreshes highlights, stops any load in progress, and fetches the page's HTML from
         * ReaderEngine by its page id. The reading position is stored before loadDataWithBaseURL
         * replaces the document: the sub-page index in reflow mode, otherwise the vertical scroll
         * as progression. The base URL is derived from the engine's URL for the page, so relative
         * resources in the HTML resolve against it.
         */
        public boolean reloadPage(WebView webView) {
                if (!(webView instanceof GtWebView) || webView == null) {
                        return false;
                }
                GtWebView gtWebView = (GtWebView) webView;
                gtWebView.evaluateJavascript("GtRangy.unlightAll();", null);
                HighlightManager.getInstance().update(gtWebView);
                gtWebView.cancelLoading();
                String pageId = gtWebView.getPageId();
                String htmlContent = ReaderEngine.getInstance().loadPage(pageId);
                String baseUrl = UrlUtils.extractPageFromUrl(ReaderEngine.getInstance().getBaseUrl(pageId));
                if (gtWebView.isReflowModeRendition()) {
                        gtWebView.setGoToSubPage(gtWebView.getSubPageIndex());
                } else {
                        gtWebView.setProgression(gtWebView.getScrollY());
                }
                gtWebView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", null);
                return true;
        }

        /**
         * Single-method interface, so the reload methods can pass lambdas to performReload.
         */
        public interface Reloader {
                public void reload(WebView webView);
        }

        /**
         * Runs the reloader on the current page first, when there is one, and then, if allPages,
         * on each other bound page even when there is no current page. Entries may be null; both
         * reload overloads return false for null.
         */
        public void performReload(boolean allPages, Reloader reloader) {
                GtWebView currentWebView = getCurrentWebView();
                if (currentWebView != null) {
                        reloader.reload(currentWebView);
                }
                if (allPages) {
                        for (WebView webView : getPreloadedWebViews(false)) {
                                reloader.reload(webView);
                        }
                }
        }

        /**
         * With paging off the pager never intercepts, so the page's web view gets the touch.
         * Exceptions from ViewPager are logged and treated as not intercepted.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!pagingEnabled) {
                        return false;
                }
                try {
                        return super.onInterceptTouchEvent(ev);

                } catch (Exception e) {
                        Log.e("Reader", e.getMessage());
                }
                return false;
        }

        /**
         * Same gate as onInterceptTouchEvent: with paging off the event is not consumed, and an
         * exception from ViewPager is logged and yields false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
                if (!pagingEnabled) {
                        return false;
                }
                try {
                        return super.onTouchEvent(ev);
                } catch (Exception e) {
                        Log.e("Reader", e.getMessage());
                }
                return false;
        }
}
