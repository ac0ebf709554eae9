/*
 * Immutable event that carries the changed tab content and its title key to whoever updates tab
 * titles.
 */
package com.talmelin.core.ui.desk.items.assignments;

/**
 * Posted by an assignments tab when its content changed, so the tab title can be updated.
 */
public class AssignmentContentChangeEvent {

    /**
     * Kept as a plain Object, so a listener can only compare it or cast it.
     */
    private final Object sender;
    private final String id;

    /**
     * @param sender the tab content that changed
     * @param id     the tab's title key, for example "GT_CONTENT_TAB_IN_PROGRESS"
     */
    public AssignmentContentChangeEvent(Object sender, String id) {
        this.sender = sender;
        this.id = id;
    }

    public Object getSender() {
        return sender;
    }

    public String getId() {
        return id;
    }
}
