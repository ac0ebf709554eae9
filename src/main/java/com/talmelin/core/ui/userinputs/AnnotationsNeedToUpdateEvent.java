/*
 * Event carrying a flag that tells annotation lists whether they should reload.
 */
package com.talmelin.core.ui.userinputs;

public class AnnotationsNeedToUpdateEvent {
    private final boolean needReload;

    public AnnotationsNeedToUpdateEvent(final boolean needReload) {
        this.needReload = needReload;
    }

    public boolean needReloadAnnotations() {
        return needReload;
    }
}
