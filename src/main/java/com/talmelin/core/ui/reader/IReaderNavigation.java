/*
 * Contract for moving through a reader's content. It covers previous, next, top, bottom, first,
 * positions and anchors, plus sub-pages inside one GtWebView. It also covers checking which of
 * those exist, reloading pages and annotations, and applying font and contrast settings to a given
 * web view.
 */
package com.talmelin.core.ui.reader;

import android.view.View;
import android.webkit.WebView;

import com.talmelin.core.engines.reader.ReaderEngine;

public interface IReaderNavigation {
    void start();

    void clearSearch();

    void stop();

    String getCurrentContent();

    void onPageChanged(int direction, int nbPages);

    void reloadPage(boolean force);

    void reloadAnnotations(boolean force);

    String getPreviousPage();

    String getNextPage();

    String getTopPage();

    String getBottomPage();

    int getCurrentScrollPosition();

    boolean goToPreviousPage();

    boolean goToNextPage();

    /**
     * Sub-page moves act on the web view passed in rather than on an implicit current page.
     */
    boolean goToNextSubPage(GtWebView webView);

    boolean goToPreviousSubPage(GtWebView webView);

    boolean goToTopPage();

    boolean goToBottomPage();

    String getNearestAnchor();

    boolean hasPreviousPage();

    boolean hasNextPage();

    boolean hasTopPage();

    boolean hasBottomPage();

    boolean hasNextSubPage(GtWebView webView);

    boolean hasPreviousSubPage(GtWebView webView);

    /**
     * Runs the update against the current page; allPages runs it on the preloaded pages as well.
     */
    void updatePage(PageUpdate update, boolean allPages);

    /**
     * Callback that updatePage runs once for each web view it targets.
     */
    interface PageUpdate {
        void onPageUpdate(GtWebView webView);
    }

    boolean goToFirstPage();

    boolean goToPage(ReaderEngine.PagePosition position);

    boolean goToAnchor(String startAnchor);

    GtWebView getCurrentWebView();

    View getCurrentPagerView();

    void setPagingEnabled(boolean pagingEnabled);

    /**
     * Overload that reloads a specific web view and reports the outcome as a boolean, unlike the
     * force-flag form above.
     */
    boolean reloadPage(WebView webView);

    boolean reloadAnnotations(WebView webView);

    void setFontFamily(WebView webView, String fontFamily);

    void setFontSize(WebView webView, Integer size);

    void setContrast(WebView webView, String contrast);
}
