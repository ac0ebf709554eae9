/*
 * Immutable carrier of one action index, set in the constructor and read back through getWhich.
 */
package com.talmelin.core.ui.userprofile.events;

/**
 * Posted by ChangePictureDialog with the index of the chosen action: 0 shoot, 1 library, 2 delete.
 */
public class ChangePictureEvent {

    private final int which;

    public ChangePictureEvent(int which) {
        this.which = which;
    }

    public int getWhich() {
        return which;
    }
}
