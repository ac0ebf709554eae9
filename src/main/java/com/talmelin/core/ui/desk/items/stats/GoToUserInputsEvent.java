/*
 * Carries a user-input destination and label over the event bus; DeskStatsFragment opens notes,
 * highlights or bookmarks from it.
 */
package com.talmelin.core.ui.desk.items.stats;

class GoToUserInputsEvent {

    private final Dest dest;
    private final String label;

    public GoToUserInputsEvent(final Dest dest, final String label) {
        this.dest = dest;
        this.label = label;
    }

    public Dest getDest() {
        return dest;
    }


    public static enum Dest {
        NOTE, HIGHLIGHT, BOOKMARK, ALL
    }
}
