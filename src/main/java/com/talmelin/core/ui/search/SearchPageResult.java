/*
 * Describes one page hit of a search (book, page id, title, page number and link target) and turns
 * it into a reader position through toPagePosition.
 */
package com.talmelin.core.ui.search;

import com.talmelin.core.engines.reader.ReaderEngine;

public class SearchPageResult {

    private final String bookId;
    private final String pageId;
    private final String pageTitle;
    private final String pageNum;
    private final String target;

    public SearchPageResult(String bookId, String pageId, String pageTitle, String pageNum, String target) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageNum = pageNum;
        this.target = target;
    }

    public String getBookId() {
        return bookId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getTarget() {
        return target;
    }

    /**
     * A target containing '#' carries an anchor, taken after the last '#': "chap2.html#p14" gives
     * "p14". The anchor is dropped and the page start is used when the book has break pages and
     * this page's first break page equals pageNum. Otherwise the position points at the anchor. A
     * target without '#' gives the page start, and getTarget must be non-null.
     */
    public ReaderEngine.PagePosition toPagePosition() {
        ReaderEngine.PagePosition pagePosition = null;
        if (getTarget().contains("#")) {
            String anchorId = getTarget().substring(getTarget().lastIndexOf('#') + 1);

            // Déterminer si on doit gérer une pagination par page de break
            String breakPage;
            // breakPage is assigned only when the book has break pages, because && stops at the
            // first false operand.
            if (ReaderEngine.getInstance().getBook().hasBreakPages() && (breakPage = ReaderEngine.getInstance().getBook().getFirstBreakPageByPageId(getPageId())) != null && breakPage.equals(getPageNum())) {
                pagePosition = new ReaderEngine.PagePosition(getPageId());
            }
            if (pagePosition == null) {
                pagePosition = new ReaderEngine.PagePosition(getPageId(), anchorId);
            }
        }
        else {
            pagePosition = new ReaderEngine.PagePosition(getPageId());
        }
        return pagePosition;
    }
}
