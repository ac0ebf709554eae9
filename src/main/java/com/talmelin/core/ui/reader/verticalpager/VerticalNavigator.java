/*
 * Drives the vertical pager for the reader. It maps each page id to its pager index, turns
 * ReaderEngine.PagePosition targets into pager moves, and keeps the engine's current page in step.
 * setPager must come before init. init fills the index map and starts the pager; when the pager
 * posts PagerReadyEvent, the navigator opens the engine's last open page. Page changes return as
 * VerticalPageChangedEvent, which becomes an engine update and a PageChangedEvent. Both events
 * arrive only after start has registered this object on the event bus.
 */
package com.talmelin.core.ui.reader.verticalpager;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.models.book.v2.HasContent;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.reader.AnchorUtils;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderNavigationBase;
import com.talmelin.core.ui.reader.adapters.ListPageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class VerticalNavigator extends ReaderNavigationBase {

    /**
     * Maps page id to pager index. A duplicate id keeps its last index: ["a", "b", "a"] maps "a"
     * to 2.
     */
    private final HashMap pageIndexes = new HashMap<>();
    private VerticalContentPager pager;
    private Integer pageIndex = null;

    @Override
    public void start() {
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    @Override
    public void stop() {
        EventsManager.getEventBus().unregister(this);
    }

    public String getBottomPage() {
        // The bottom page is the next id in the list, because the pager scrolls vertically.
        return hasBottomPage() ? getContents().get(getPosition() + 1) : null;
    }

    public String getCurrentContent() {
        return getContents().get(getPosition());
    }

    public View getCurrentPagerView() {
        return getListAdapter().getView(getPosition());
    }

    public GtWebView getCurrentWebView() {
        if (getListAdapter() == null) {
            return null;
        }
        View v = getListAdapter().getView(getPosition());
        return v != null ? (GtWebView) v.findViewById(R.id.webView) : null;
    }

    public ListPageAdapter<HasContent> getListAdapter() {
        return (ListPageAdapter) pager.getAdapter();
    }

    @Override
    public String getNearestAnchor() {
        GtWebView webView = getCurrentWebView();
        return AnchorUtils.getNearestAnchor(webView);
    }

    public String getTopPage() {
        return hasTopPage() ? getContents().get(getPosition() - 1) : null;
    }

    /**
     * Scrolls the current web view to the given anchor.
     *
     * @return Always true.
     */
    public boolean goToAnchor(String url) {
        getCurrentWebView().setAnchor(url);
        getCurrentWebView().scrollToAnchor();
        return true;
    }

    public boolean goToBottomPage() {
        if (hasBottomPage()) {
            pager.setCurrentItem(getPosition() + 1);
            return true;
        }
        return false;
    }

    public boolean goToFirstPage() {
        if (isValid()) {
            pager.setCurrentItem(0);
        }
        return false;
    }

    public boolean goToPage(final ReaderEngine.PagePosition pagePos) {
        final String pageId = pagePos.getPageId();
        // An id missing from the map leaves pageIndex null, and the method then falls back to page
        // 0.
        pageIndex = (Integer) pageIndexes.get(pageId);
        if (pageIndex != null) {
            SparseArray<View> bindedViews = getListAdapter().getBindedViews();
            GtWebView wv = null;
            // Looks for a view currently bound at the target index. wv stays null when that page
            // has no bound view.
            for (int i = 0; i < bindedViews.size(); i++) {
                int key = bindedViews.keyAt(i);
                if (key == pageIndex.intValue() && bindedViews.get(key) != null) {
                    wv = (GtWebView) bindedViews.get(key).findViewById(R.id.webView);
                    break;
                }
            }
            // The page is not bound yet, so one pending target is stored for the pager's initPage
            // to use when the view binds. Priority is anchor, note, highlight, search, page break.
            // A note is stored only as its highlight.
            if (wv == null) {
                // Specify action when the page is fully loaded.
                if (pagePos.hasAnchor()) {
                    pager.setGoToAnchor(pagePos.getAnchorId());
                } else if (pagePos.hasNote()) {
                    pager.setGoToHighlight(pagePos.getHighlight());
                } else if (pagePos.hasHighlight()) {
                    pager.setGoToHighlight(pagePos.getHighlight());
                } else if (pagePos.hasSearch()) {
                    pager.setGoToSearchString(pagePos.getSearchString());
                } else if (pagePos.hasPageBreak()) {
                    pager.setGoToPageBreak(pagePos.getBreakPage());
                }
                pager.setCurrentItem(pageIndex.intValue());
                return true;
            }
            // Page view is already bound: act on it directly
            if (pagePos.hasNote()) {
                wv.scrollToHighlight(pagePos.getHighlight());
                wv.openNote(pagePos.getNote(), pagePos.getHighlight());
            } else if (pagePos.hasHighlight()) {
                wv.scrollToHighlight(pagePos.getHighlight());
            } else if (pagePos.hasAnchor()) {
                wv.setAnchor(pagePos.getAnchorId());
                wv.scrollToAnchor();
            } else if (pagePos.hasSearch()) {
                wv.highlightWords(pagePos.getSearchString());
            } else if (pagePos.hasPageBreak()) {
                wv.setBreakPage(pagePos.getBreakPage());
                wv.scrollToPageBreak();
            }

            // Skips setCurrentItem when the target page is already selected.
            if (pageIndex.intValue() != getPosition()) {
                pager.setCurrentItem(pageIndex.intValue());
            }
            return true;
        }
        pager.setCurrentItem(0);
        return true;
    }

    public boolean goToTopPage() {
        if (hasTopPage()) {
            pager.setCurrentItem(getPosition() - 1);
            return true;
        }
        return false;
    }

    public boolean hasBottomPage() {
        boolean bReturn = false;
        ListPageAdapter<HasContent> listAdapter = getListAdapter();
        if (listAdapter != null) {
            int position = getPosition();
            int count = getListAdapter().getCount();
            bReturn = position < count - 1;
        }
        return bReturn;
    }

    public boolean hasTopPage() {
        boolean bReturn = false;
        ListPageAdapter<HasContent> listAdapter = getListAdapter();
        if (listAdapter != null) {
            int position = getPosition();
            bReturn = position > 0;
        }
        return bReturn;
    }

    public void init(ArrayList<String> contents) {
        setContents(contents);
        for (int i = 0; i < contents.size(); i++) {
            pageIndexes.put(contents.get(i), i);
        }
        // The index map is filled before the pager starts, so it is ready by the time
        // PagerReadyEvent arrives.
        pager.init(contents, 0);
    }

    public boolean isValid() {
        return pager != null;
    }

    @Subscribe
    public void onEvent(PagerReadyEvent event) {
        // Opens the engine's last open page once the adapter exists. The engine is told the page
        // id with position and count 0.
        ReaderEngine.PagePosition pp = ReaderEngine.getInstance().getLastOpenPage();
        goToPage(pp);
        ReaderEngine.getInstance().setCurrentPageId(pp.getPageId(), 0, 0);
    }

    public void setPager(final VerticalContentPager pager) {
        this.pager = pager;
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        super.setPagingEnabled(enabled);
        pager.setPagingEnabled(enabled);
    }

    /**
     * Fired when a vertical page is changed.
     *
     * @param event  The event
     */
    @Subscribe
    public void onEvent(VerticalPageChangedEvent event) {
        if (event.getView() instanceof VerticalContentPager) {
            Log.d("VerticalNavigator", "VerticalNavigator.onEvent " + event.getPosition());
            // Reads the position from the pager, which onPageSelected set before posting this
            // event.
            setPosition(pager.getPosition());
            String pageId = event.getPageId();

            ReaderEngine.getInstance().setCurrentPageId(pageId, getPosition(), getListAdapter().getCount());

            // getListAdapter wraps pager.getAdapter(), so both counts come from the same adapter.
            EventsManager.getEventBus().post(new PageChangedEvent(event.getPageId(), getPosition(), getListAdapter().getCount(),event.getPosition(),pager.getAdapter().getCount()));
        }
    }
}
