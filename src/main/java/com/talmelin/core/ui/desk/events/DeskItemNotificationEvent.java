/*
 * Immutable event that carries only a desk item id, built either from a raw id string or from an
 * item's own getId value.
 */
package com.talmelin.core.ui.desk.events;

import com.talmelin.core.ui.desk.items.IDeskItem;

public class DeskItemNotificationEvent
{
    final private String itemId;

    public DeskItemNotificationEvent(String itemId)
    {
        this.itemId = itemId;
    }
    public DeskItemNotificationEvent(IDeskItem item)
    {
        this.itemId = item.getId();
    }
    public String getId()
    {
        return itemId;
    }
}
