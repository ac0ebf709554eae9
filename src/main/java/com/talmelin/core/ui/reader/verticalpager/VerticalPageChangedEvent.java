/*
 * Value object posted by the pager when a page is selected. It carries the source view, which
 * VerticalNavigator checks by type, the selected position and that position's page id.
 */
package com.talmelin.core.ui.reader.verticalpager;

public class VerticalPageChangedEvent {
    protected final Object mView;
    protected final int mPosition;
    protected final String mPageId;

    public VerticalPageChangedEvent(final Object view, final int position, final String pageId) {
        mView = view;
        mPosition = position;
        mPageId = pageId;
    }

    public String getPageId() {
        return mPageId;
    }

    public int getPosition() {
        return mPosition;
    }

    public Object getView() {
        return mView;
    }
}
