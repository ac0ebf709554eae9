/*
 * Flat, string-only view of a Highlight, with the color as hex text and a flag marking notes.
 */
package com.talmelin.core.models.userinputs;

import com.talmelin.core.utils.ColorUtils;

public class HighlightItem {

    //***********************************
    // Attributes
    //***********************************

    public String cfi;
    public String color;
    public String id;
    public boolean isNote;
    public String text;


    //***********************************
    // Constructor
    //***********************************

    public HighlightItem(Highlight highlight) {
        copyFrom(highlight);
    }


    //***********************************
    // Private Methods
    //***********************************

    private void copyFrom(Highlight highlight) {
        // Taken once at construction; later changes to the highlight are not reflected.
        this.cfi = highlight.getCfi();
        this.color = ColorUtils.toStringHex(highlight.getColor());
        this.id = highlight.getId();
        // Note extends Highlight, so a Note passed in sets this to true.
        this.isNote = highlight instanceof Note;
        this.text = highlight.getSelectedText();
    }
}
