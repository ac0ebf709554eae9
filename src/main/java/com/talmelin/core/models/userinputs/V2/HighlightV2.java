/*
 * Highlight user input tagged "highlight" that holds a colour int, the highlighted text, a note
 * flag and a serialized-data string, all filled through setters after construction.
 */
package com.talmelin.core.models.userinputs.V2;

public class HighlightV2 extends UserInputV2 {


    private int color;
    private String text;
    private boolean note;
    private String serializedData;

    public HighlightV2(){
        super("highlight");
    }

    public int getColor() {
        return color;
    }

    public String getSerializedData() {
        return serializedData;
    }

    public String getText() {
        return text;
    }


    public boolean isNote() {
        return note;
    }

    /**
     * A highlight is valid only when its text is non-null and non-empty, so text made only of
     * spaces still counts as valid.
     */
    public boolean isValid(){
        return(this.text != null && !this.text.isEmpty());
    }

    public void setColor(int color) {
        this.color = color;
    }


    public void setNote(boolean note) {
        this.note = note;
    }

    public void setSerializedData(String serializedData) {
        this.serializedData = serializedData;
    }

    public void setText(String text) {
        this.text = text;
    }
}
