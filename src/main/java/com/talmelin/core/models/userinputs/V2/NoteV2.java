/*
 * Note user input tagged "note" that holds its text, the id of a linked highlight as a plain
 * string, and a drawing flag.
 */
package com.talmelin.core.models.userinputs.V2;

public class NoteV2 extends UserInputV2 {

    private String text;
    private String highlightId;
    private boolean drawing;

    public NoteV2(){
        super("note");
    }

    public String getHighlightId() {
        return highlightId;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns false until setDrawing(true) is called.
     */
    public boolean hasDrawing() {
        return drawing;
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
