/*
 * A note is a Highlight of type "note" that adds its own text and a link to a highlight id. Its
 * second constructor copies a highlight's selection, page data and color, and rewrites the
 * serialized range data so that it carries the note's id, the note flag and a hex color.
 */
package com.talmelin.core.models.userinputs;

import com.google.gson.Gson;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.ColorUtils;

public class Note extends Highlight {

    //***********************************
    // Attributes
    //***********************************

    private String text;
    private String highlightId;


    //***********************************
    // Getters
    //***********************************

    public String getHighlightId() {
        return highlightId;
    }

    public String getText() {
        return text;
    }


    //***********************************
    // Constructor
    //***********************************

    public Note() {
        // The inherited constructor first sets type "highlight"; this replaces it.
        this.setType("note");
    }


    //***********************************
    // Setters
    //***********************************

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public void setText(String text) {
        this.text = text;
    }


    //***********************************
    // Constructor
    //***********************************

    public Note(String id, Highlight highlight) {

        this.setType("note");
        // Replaces the random id set by UserInput with the given one.
        this.setId(id);

        this.setSelectedText(highlight.getSelectedText());

        this.setSharingId(highlight.getSharingId());
        this.setColor(highlight.getColor());
        this.setPageId(highlight.getPageId());
        this.setPageTitle(highlight.getPageTitle());
        this.setPageIndex(highlight.getPageIndex());

        // Add the highlight cfi in notes only if Enabled
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            this.setCfi(highlight.getCfi());
        }

        // getSerializedData may be null when it was never set; then nothing is copied.
        if (highlight.getSerializedData() != null && !highlight.getSerializedData().isEmpty()) {
            RangySerializedData rangySerializedData = RangySerializedData.fromJson(highlight.getSerializedData());
            // Data that is not JSON is kept as the highlight had it.
            if (rangySerializedData == null) {
                this.setSerializedData(highlight.getSerializedData());
                return;
            }
            // Overwrites the copied range data so it describes the note rather than the source
            // highlight.
            rangySerializedData.isNote = true;
            rangySerializedData.id = id;
            // Uses the color copied above, as a hex string, unlike the decimal form of
            // createDataForCompatibility.
            rangySerializedData.color = ColorUtils.toStringHex(this.getColor());
            this.setSerializedData(new Gson().toJson(rangySerializedData));
        }
    }
}
