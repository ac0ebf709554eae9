/*
 * User input of type "highlight" holding a text selection: its cfi location, color, the selected
 * text and the serialized range data it came from. updateSerializedData keeps the stored data and
 * the selected text in step by parsing one into the other.
 */
package com.talmelin.core.models.userinputs;

import com.talmelin.core.utils.HighlightUtils;

public class Highlight extends UserInput {

    //***********************************
    // Attributes
    //***********************************

    private String cfi;
    private int color;
    private String selectedText;
    private String serializedData;


    //***********************************
    // Getters
    //***********************************

    public String getCfi() {
        return cfi;
    }

    public int getColor() {
        return color;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public String getSerializedData() {
        return serializedData;
    }


    //***********************************
    // Setters
    //***********************************

    public Highlight setCfi(String cfi) {
        this.cfi = cfi;
        return this;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public void setSerializedData(String serialized) {
        this.serializedData = serialized;
    }


    //***********************************
    // Constructor
    //***********************************

    public Highlight() {
        super("highlight");
    }


    //***********************************
    // Public Methods
    //***********************************

    public boolean isValid() {
        // A highlight counts as valid only when it has non-empty selected text.
        return this.selectedText != null && !this.selectedText.isEmpty();
    }

    public boolean isNewHighlight() {
        // True when a cfi is present and non-empty.
        return this.cfi != null && !this.cfi.isEmpty();
    }

    public void updateSerializedData(String json) {
        // json must not be null; a string of length 0 or 1 is stored as is and clears the text.
        if (json.length() > 1) {
            // The cleaned data is what gets both stored and parsed, so the two never differ.
            json = HighlightUtils.serializedDataCleaning(json);
            setSerializedData(json);
            // fromJson returns null on bad syntax; the selected text is then cleared.
            RangySerializedData serializedData = RangySerializedData.fromJson(json);
            setSelectedText(serializedData != null ? serializedData.text : "");
        } else {
            setSelectedText("");
            setSerializedData(json);
        }
    }
}
