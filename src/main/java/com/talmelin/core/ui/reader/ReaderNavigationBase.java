/*
 * A reader navigator that is not a view. It shares ReaderNavigation's helpers for search clearing,
 * display settings and page reloads, while its page lookups and moves, sub-page ones included,
 * return null, 0 or false. getCurrentWebView and getListAdapter both return null here. Every path
 * into getPreloadedWebViews dereferences the adapter, so that path needs a getListAdapter that
 * returns an adapter. updatePage has an empty body, and reloadPage, unlike ReaderNavigation's,
 * does not refresh highlights before reloading.
 */
package com.talmelin.core.ui.reader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.models.book.v2.HasContent;
import com.talmelin.core.ui.reader.adapters.ListPageAdapter;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;

public class ReaderNavigationBase implements IReaderNavigation {

        /**
         * Raw list set only through setContents and returned by getContents as ArrayList<String>
         * through an unchecked conversion.
         */
        private ArrayList contents;
        private boolean pagingEnabled = true;

        public ReaderNavigationBase() {
                super();
        }

        /**
         * Written only through the protected setPosition.
         */
        private int position;

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public String getCurrentContent() {
                return null;
        }

        @Override
        public int getCurrentScrollPosition() {
                return 0;
        }

        @Override
        public View getCurrentPagerView() {
                return null;
        }

        @Override
        public GtWebView getCurrentWebView() {
                return null;
        }

        /**
         * Returns null; its element type is HasContent, where ReaderNavigation's adapter holds
         * String.
         */
        public ListPageAdapter<HasContent> getListAdapter() {
                return null;
        }

        /**
         * Returns before reaching getPreloadedWebViews when there is no current web view, which is
         * the case whenever getCurrentWebView keeps returning null as in this class.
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
         * The lambda takes the type of performReload's parameter, ReaderNavigation.Reloader, and
         * calls the WebView overload per page.
         */
        @Override
        public void reloadAnnotations(boolean allPages) {
                performReload(allPages, webView -> reloadAnnotations(webView));
        }

        @Override
        public void reloadPage(boolean allPages) {
                performReload(allPages, webView -> reloadPage(webView));
        }

        public Activity getActivity() {
                return activity;
        }

        private Activity activity;

        public void setActivity(Activity activity) {
                this.activity = activity;
        }

        public String getPreviousPage() {
                return null;
        }

        public String getNextPage() {
                return null;
        }

        public String getTopPage() {
                return null;
        }

        public String getBottomPage() {
                return null;
        }

        public String getNearestAnchor() {
                return null;
        }

        @Override
        public boolean goToAnchor(String anchor) {
                return false;
        }

        @Override
        public boolean goToPage(ReaderEngine.PagePosition pagePosition) {
                return false;
        }

        @Override
        public boolean goToFirstPage() {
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

        /**
         * Returns false for any view, unlike ReaderNavigation, which scrolls reflow sub-pages
         * here.
         */
        @Override
        public boolean goToNextSubPage(GtWebView pageView) {
                return false;
        }

        @Override
        public boolean goToPreviousSubPage(GtWebView pageView) {
                return false;
        }

        @Override
        public boolean goToTopPage() {
                return false;
        }

        @Override
        public boolean goToBottomPage() {
                return false;
        }

        @Override
        public boolean hasNextPage() {
                return false;
        }

        @Override
        public boolean hasPreviousPage() {
                return false;
        }

        /**
         * Always false here, whatever the view's sub-page index or count.
         */
        @Override
        public boolean hasNextSubPage(GtWebView pageView) {
                return false;
        }

        @Override
        public boolean hasPreviousSubPage(GtWebView pageView) {
                return false;
        }

        @Override
        public boolean hasTopPage() {
                return false;
        }

        public boolean hasBottomPage() {
                return false;
        }

        /**
         * Both parameters are ignored; the current web view, if any, has its media stopped and
         * decides whether to show the network alert.
         */
        public void onPageChanged(int position, int positionOffsetPixels) {
                GtWebView pageView = getCurrentWebView();
                if (pageView != null) {
                        pageView.stopAllMedias();
                        pageView.showAlertNetworkDialogIfNecessary();
                }
        }

        /**
         * Same walk as ReaderNavigation's: bound views are read in ascending key order, the
         * R.id.webView child of each is cast to WebView, and the current instance is left out
         * unless includeCurrentWebView is true. With getListAdapter returning null, the first
         * getBindedViews call throws NullPointerException.
         */
        public ArrayList<WebView> getPreloadedWebViews(boolean includeCurrentWebView) {
                ArrayList<WebView> preLoadedWebViews = new ArrayList<>();
                GtWebView gtWebView = getCurrentWebView();
                SparseArray<View> holderResults = getListAdapter().getBindedViews();
                for (int i = 0; i < holderResults.size(); i++) {
                        int key = holderResults.keyAt(i);
                        if (holderResults.get(key) != null) {
                                View view = holderResults.get(key);
                                WebView webView = (WebView) view.findViewById(R.id.webView);
                                if  ((includeCurrentWebView) || (webView != gtWebView)) {
                                        preLoadedWebViews.add(webView);
                                }
                        }
                }
                return preLoadedWebViews;
        }

        /**
         * contrast must not be null; "default" switches to the reset call. With a null pageView,
         * the current page and the other bound pages receive the script.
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
                        for (WebView webView : getPreloadedWebViews(false)) {
                                if (webView != null) {
                                        webView.evaluateJavascript(command, null);
                                }
                        }
                }
        }

        /**
         * fontFamily must not be null; an empty name, or the string StringUtils returns for that
         * key, selects resetFontFamily.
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
         * In the null-pageView branch the current web view and the preloaded entries are only used
         * when they are not null.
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

        public ArrayList<String> getContents() {
                return contents;
        }

        public int getPosition() {
                return position;
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        protected void setContents(ArrayList<String> content) {
                contents = content;
        }

        protected void setPosition(int position) {
                this.position = position;
        }

        @Override
        public void setPagingEnabled(boolean paging) {
                pagingEnabled = paging;
        }

        /**
         * Empty body: update is never called, whatever allPages is.
         */
        public void updatePage(PageUpdate update, boolean allPages) {
        }

        // Page specific operations

        public boolean reloadAnnotations(WebView webView) {
                // A null or non-GtWebView view returns false. Otherwise all drawn highlights are
                // removed before HighlightManager applies the stored ones again.
                if (!(webView instanceof GtWebView) || webView == null) {
                        return false;
                }
                GtWebView gtWebView = (GtWebView) webView;
                gtWebView.evaluateJavascript("GtRangy.unlightAll();", null);
                HighlightManager.getInstance().update(gtWebView);
                return true;
        }

        /**
         * Unlike ReaderNavigation's version, this stops loading and reloads without first clearing
         * highlights or calling HighlightManager. The reflow sub-page index or the vertical scroll
         * is stored before loadDataWithBaseURL replaces the document, so it can be restored
         * afterwards.
         */
        public boolean reloadPage(WebView webView) {

                if (!(webView instanceof GtWebView) || webView == null) {
                        return false;
                }
                GtWebView gtWebView = (GtWebView) webView;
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

        // Helpers


        public interface Reloader {
                public void reload(WebView webView);
        }

        /**
         * The parameter is ReaderNavigation's Reloader, not the Reloader declared just above. The
         * current page, if any, is reloaded first, then every other bound page when allPages is
         * true, even with no current page.
         */
        public void performReload(boolean allPages, ReaderNavigation.Reloader reloader) {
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
}
