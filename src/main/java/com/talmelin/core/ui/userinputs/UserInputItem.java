/*
 * Represents one entry in the user-inputs list, either a grouping row or a bookmark, highlight or
 * note. An entry can hold child entries and a link to its header entry, which forms a tree.
 * Constructors fix the type, ids and update time, and also store that time cut back to local
 * midnight. Attaching a highlight or note through its setter derives the character offset from the
 * serialized range data and, when the config flag is on, copies the CFI.
 * AnnotationsSortersManager's content ordering reads these two values together with pageNumber.
 */
package com.talmelin.core.ui.userinputs;

import android.util.Log;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.RangySerializedData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import lombok.Getter;
import lombok.Setter;

public class UserInputItem implements Serializable {

    // -----------------------------------------------
    // region Enums
    // -----------------------------------------------
    public enum Type{
        /**
         * Each constant carries an explicit int, returned by getValue, which equals its
         * declaration position.
         */
        UNKNOW(0),

        HEADER(1),
        SUBHEADER(2),

        BOOKMARK(3),
        HIGHLIGHT(4),
        NOTE(5),

        EXERCICE(6),

        TOTAL(7);

        private final int value;

        Type(int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    // -----------------------------------------------
    // endregion Enums
    // -----------------------------------------------
    private final ArrayList<UserInputItem> children = new ArrayList<>();
    private final Type type;
    private final String pageId;
    private final String sharingId;

    // -----------------------------------------------
    // region fields (UserInputsManager)
    // -----------------------------------------------
    private final Long lastUpdate;

    /**
     * The update time truncated to the start of its day in the default time zone; items created
     * without a time hold 0 here.
     */
    private final Long lastUpdateRounded;

    @Getter
    private UserInputItem header;

    @Setter
    @Getter
    private Content content;

    @Getter
    private Bookmark bookmark;

    @Getter
    private Highlight highlight;

    @Getter
    private Note note;

    @Getter
    private String title;

    @Getter
    private String cfi;

    /**
     * Character offset of the item's start, used to order items on the same page; it stays 0 until
     * a setter fills it.
     */
    private int startAt;

    @Setter
    @Getter
    private boolean expanded;

    /**
     * Assigned from outside after construction, it defaults to 0 and is the primary key of the
     * content sort.
     */
    @Setter
    private int     pageNumber;
    // -----------------------------------------------
    // endregion fields (UserInputsManager)
    // -----------------------------------------------

    public UserInputItem(Type type,String sharingId,String pageId){
        this.type          = type;
        this.pageId = pageId;
        this.sharingId = sharingId;

        // Both times become 0. The rounded value is set directly rather than through roundToDay,
        // which in a zone ahead of UTC would turn 0 into a negative value.
        this.lastUpdate = this.lastUpdateRounded = 0L;
        // New items start expanded.
        expanded           = true;
    }

    public UserInputItem(Type type,String sharingId,String pageId,Long lastUpdate){
        this.type          = type;
        this.pageId = pageId;
        this.sharingId = sharingId;

        this.lastUpdate = lastUpdate;
        // The Long is unboxed for roundToDay; a time of 14:35:20.500 local yields 00:00:00.000 of
        // that same day.
        this.lastUpdateRounded = roundToDay(this.lastUpdate);
        expanded           = true;
    }

    /**
     * Appends without checking for duplicates and keeps insertion order.
     */
    public void addChild(UserInputItem child) {
        children.add(child);
    }

    // -----------------------------------------------
    // region Getters (local)
    // -----------------------------------------------

    public ArrayList<UserInputItem> getChildren() {
        // Returns the live list, so changes made through it alter this item's children.
        return children;
    }

    public int getCountChildren() {
        return children.size();
    }

    public  int getPageNumber(){return pageNumber;}

    public Type getType() {
        return type;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSharingId() {
        return sharingId;
    }

    public int getStartAt() {
        return startAt;
    }

    // -----------------------------------------------
    // endregion Getters (local)
    // -----------------------------------------------

    // -----------------------------------------------
    // region Setters (UserInputsManager)
    // -----------------------------------------------

    public UserInputItem setHeader(UserInputItem header) {
        // Returns this so the call can be chained after construction.
        this.header = header;
        return this;
    }

    public void setBookmark(Bookmark bookmark){
        this.bookmark = bookmark;
        // The offset is reset to 0 and no CFI is set. In the content sort, a bookmark therefore
        // orders ahead of text items on its page that have a positive offset or a CFI.
        this.startAt = 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHighlight(Highlight highlight){
        this.highlight = highlight;

        // The offset comes from the characterRange.start field of the parsed serialized data.
        RangySerializedData sd = RangySerializedData.fromJson(highlight.getSerializedData());

        // When the data or its range is missing, startAt keeps its previous value (0 for a fresh
        // item) and only a debug line is logged.
        if(sd != null && sd.characterRange != null ) {
            this.startAt = sd.characterRange.start;
        }
        else{
            Log.d("UserInputItem","sd.characterRange is null");
        }


        // The CFI is copied only with the flag on, matching the check that makes
        // AnnotationsSortersManager compare CFIs.
        if(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()){
            this.cfi = this.highlight.getCfi();
        }
    }

    public void setNote(Note note) {
        this.note = note;

        // Unlike setHighlight, a missing range here resets startAt instead of keeping the previous
        // value.
        RangySerializedData sd = RangySerializedData.fromJson(note.getSerializedData());

        // A null sd or a null characterRange gives 0.
        this.startAt = (sd != null && sd.characterRange != null)?sd.characterRange.start:0;

        if(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()){
            this.cfi = this.note.getCfi();
        }
    }

    // -----------------------------------------------
    // endregion Setters (UserInputsManager)
    // -----------------------------------------------

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public Long getLastUpdateRounded() { return lastUpdateRounded;}

    public long roundToDay(long timestamp){
        // Calendar.getInstance uses the default time zone, so the day boundary is local midnight.
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp);
        calendar.set( Calendar.MILLISECOND, 0);
        calendar.set( Calendar.SECOND, 0);
        calendar.set( Calendar.MINUTE, 0);
        calendar.set( Calendar.HOUR_OF_DAY,0);

        return calendar.getTime().getTime();
    }
}
