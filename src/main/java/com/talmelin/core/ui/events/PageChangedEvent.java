package com.talmelin.core.ui.events;

/**
 * Page changed event.
 */
public class PageChangedEvent
{
    // Page id
    protected final String mPageId;

    // Current page
    protected final int mPage;

    // Pages count
    protected final int mPagesCount;

    // Current sub page
    protected final int mSubPage;

    // Sub pages count
    protected final int mSubPagesCount;


    /**
     * Constructor.
     * @param pPageId Page id.
     * @param pPage Current page.
     * @param pPagesCount Pages count.
     * @param pSubPage Current sub page.
     * @param pSubPagesCount Sub pages count.
     */
    public PageChangedEvent(String pPageId, int pPage, int pPagesCount, int pSubPage, int pSubPagesCount)
    {
        // All fields are final, so an event keeps the values it was published with even if the
        // reader moves on.
        this.mPageId = pPageId;
        this.mPage = pPage;
        this.mPagesCount = pPagesCount;
        this.mSubPage = pSubPage;
        this.mSubPagesCount = pSubPagesCount;
    }


    /**
     * Get current page.
     * @return Current page.
     */
    public int getPage()
    {
        // Whether pages and sub pages start at 0 or 1 is set by whoever publishes the event; this
        // class does not check ranges.
        return this.mPage;
    }

    /**
     * Get page id.
     * @return Page id.
     */
    public String getPageId()
    {
        return this.mPageId;
    }

    /**
     * Get pages count.
     * @return Page count.
     */
    public int getPagesCount()
    {
        return this.mPagesCount;
    }

    /**
     * Get current sub page.
     * @return Current sub page.
     */
    public int getSubPage()
    {
        return this.mSubPage;
    }

    /**
     * Get sub pages count.
     * @return Sub page count.
     */
    public int getSubPagesCount()
    {
        return this.mSubPagesCount;
    }
}
