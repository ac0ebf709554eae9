package com.talmelin.core.ui.events;

import com.talmelin.core.models.book.v2.HasContent;

/**
 * Sub Page changed event.
 */
public class SubPageChangedEvent
{
    // Item
    protected final HasContent mItem;

    // Current page
    protected final int mPage;

    // Current sub page
    protected final int mSubPage;

    // Sub pages count
    protected final int mSubPagesCount;

    // Flag to indicate if a nav manual change or if it is due to page turnning.
    protected final boolean mManualChange;


    /**
     * Constructor.
     * @param pItem Page item (page / perio)
     * @param pPage New (destination) page.
     * @param pSubPage New (destination) sub page.
     * @param pSubPagesCount Sub pages count.
     * @param pManualChange Flag to indicate if a manually change occurred.
     */
    public SubPageChangedEvent(HasContent pItem, int pPage, int pSubPage, int pSubPagesCount, boolean pManualChange)
    {
        // The page and sub page are where navigation is going, not where it came from.
        this.mItem = pItem;
        this.mPage = pPage;
        this.mSubPage = pSubPage;
        this.mSubPagesCount = pSubPagesCount;
        // Set when the user changed the sub page directly, and clear when the change comes from
        // turning the page.
        this.mManualChange = pManualChange;
    }


    /**
     * Get item.
     * @return item.
     */
    public HasContent getItem()
    {
        return this.mItem;
    }

    /**
     * Get current page.
     * @return New (destination) page.
     */
    public int getPage()
    {
        return this.mPage;
    }

    /**
     * Get current sub page.
     * @return New (destination) sub page.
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


    /**
     * Get the flag indicating if a manual change has occurred.
     * @return The flag indicating if a manual change has occurred.
     */
    public boolean isManualChange()
    {
        return mManualChange;
    }
}
