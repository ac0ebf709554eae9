/*
 * Keeps a linear history of visited reading positions (page id, page, subpage, page break, scroll
 * offset, text) with a cursor, currentIndex, on the current entry. addValue records a visit and
 * drops every entry after the cursor, so a new visit discards the redo branch. undo and redo only
 * move the cursor; getUndoValue and getRedoValue read the neighbouring entry without moving it.
 * currentIndex is -1 exactly when the list is empty, and otherwise points at a valid entry.
 */
package com.talmelin.core.ui.reader.undoredo;

import android.util.Log;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class UndoRedoManager {

    public class Item {
        public String pageId;
        public int page;
        public int subpage;
        public Integer scrollY;
        public String pagebreak;
        public String text;

        public Item(String pageId, int page, int subpage, String pagebreak, Integer scrollY, String text) {
            this.pageId = pageId;
            this.page = page;
            this.subpage = subpage;
            this.pagebreak = pagebreak;
            this.scrollY = scrollY;
            this.text = text;
        }
    }

    private final ArrayList items = new ArrayList<>();
    private int currentIndex = -1;

    public void addValue(String pageId, int page, int subpage, String pagebreak, String text, Integer scrollY) {
        Log.d("OnPageFinishedThread", String.format("%s\tUndoRedoManager.addValue pageId:\n\tpage:%d, subpage:%d, pagebreak:%s, scrollY:%d, text:%s", pageId, page, subpage, pagebreak, scrollY, text));

        // With an empty history there is nothing to compare against or truncate, so the entry is
        // simply appended.
        if (!items.isEmpty()) {
            // A repeat of the current position is ignored. For example, if the current entry is
            // ("p1", 3, 2) then addValue("p1", 3, 2, ...) returns early. A subpage of -1 never
            // matches, so only the page break can then make it a repeat.
            if (((Item)items.get(currentIndex)).pageId.equals(pageId) && ((Item)items.get(currentIndex)).page == page) {
                if (subpage != -1 && ((Item)items.get(currentIndex)).subpage == subpage) {
                    return;
                }
                // The given pagebreak is compared against the stored one, which may be null
                // for an entry saved without a pagebreak.
                if (pagebreak != null && pagebreak.equals(((Item)items.get(currentIndex)).pagebreak)) {
                    return;
                }
            }

            // Truncates after the cursor. For example, with entries [A, B, C] and currentIndex 0
            // after two undos, this keeps [A]; adding D then gives [A, D] with currentIndex 1.
            ArrayList list = new ArrayList(items.subList(0, currentIndex + 1));
            items.clear();
            items.addAll(list);
        }

        items.add(new Item(pageId, page, subpage, pagebreak, scrollY, text));
        currentIndex = items.size() - 1;
    }

    public boolean canRedo() {
        // On an empty history this is -1 < -1, which is false.
        return currentIndex < items.size() - 1;
    }

    public boolean canUndo() {
        // Undo needs at least one entry before the cursor, so a single entry cannot be undone.
        return !items.isEmpty() && currentIndex > 0;
    }

    public void clear(boolean keepCurrent) {
        // An empty history (no page finished loading yet) has no current entry to keep.
        if (keepCurrent && currentIndex >= 0) {
            Item item = (Item) items.get(currentIndex);
            items.clear();
            items.add(item);
            currentIndex = 0;
        } else {
            items.clear();
            currentIndex = -1;
        }
    }

    public Item getRedoValue() {
        return canRedo() ? (Item) items.get(currentIndex + 1) : null;
    }

    public Item getUndoValue() {
        return canUndo() ? (Item) items.get(currentIndex - 1) : null;
    }

    public boolean redo() {
        if (!canRedo()) return false;
        currentIndex++;
        return true;
    }

    public String toString() {
        return StringUtils.join(items, ", ");
    }

    public boolean undo() {
        if (!canUndo()) return false;
        currentIndex--;
        return true;
    }

    public void updatePageBreak(String pagebreak) {
        ((Item)items.get(currentIndex)).pagebreak = pagebreak;
    }

    public void updateScrollY(Integer scrollY) {
        // Guards the empty history, where items.get(-1) would throw.
        if (currentIndex == -1) return;
        Log.d("UndoRedoManager", String.format("%s\tupdateScrollY scrollY:%d", ((Item)items.get(currentIndex)).pageId, scrollY));
        ((Item)items.get(currentIndex)).scrollY = scrollY;
    }

}
