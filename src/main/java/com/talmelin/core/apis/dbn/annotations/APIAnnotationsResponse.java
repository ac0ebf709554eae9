/*
 * Turns one page of the annotations query into local models, split four ways. fromPayload calls
 * the private constructor, which maps every node with buildHighlight and then files the result by
 * type and by its deleted flag. Live objects go into highlights or notes; deleted ones contribute
 * only their id, to highlightsToDelete or notesToDelete. The page info is kept as received.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.AnnotationsQuery;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;

public class APIAnnotationsResponse {

    // props

    private final ArrayList<Highlight> highlights = new ArrayList<>();
    private final ArrayList<Note> notes = new ArrayList<>();
    private final ArrayList<String> highlightsToDelete = new ArrayList<>();
    private final ArrayList<String> notesToDelete = new ArrayList<>();
    private final AnnotationsQuery.PageInfo pageInfo;

    // constructor

    private APIAnnotationsResponse(AnnotationsQuery.Annotations annotations) {

        pageInfo = annotations.pageInfo;

        // Each node lands in exactly one of the four lists, and each list keeps the payload order.
        for (AnnotationsQuery.Node1 node : annotations.nodes) {

            UserInput obj = buildHighlight(node);

            // Notes are picked out by type, since every Note is also a Highlight; anything that is
            // not a Note counts as a highlight.
            if (obj instanceof Note) {

                // A deleted entry is fully built first, but only its id is kept.
                if (obj.isDeleted()) {
                    notesToDelete.add(obj.getId());
                } else {
                    notes.add((Note)obj);
                }
            } else {

                if (obj.isDeleted()) {
                    highlightsToDelete.add(obj.getId());
                } else {
                    highlights.add((Highlight)obj);
                }
            }
        }
    }

    private static Highlight buildHighlight(AnnotationsQuery.Node1 node) {

        Highlight highlight;

        // Any non-null noteText, empty or not, makes the node a Note.
        if (node.noteText != null) {
            highlight = new Note();
        } else {
            highlight = new Highlight();
        }

        highlight.syncDone();
        highlight.setId(node.id);
        highlight.setUserId(node.userId);
        // These casts expect the date scalars to arrive as String; any other type throws
        // ClassCastException.
        highlight.setCreatedAt((String) node.createdAt);
        highlight.setUpdatedAt((String) node.updatedAt);
        // Deletion is decided by the presence of deletedAt alone; its value is not read.
        highlight.setDeleted(node.deletedAt != null);
        highlight.setSharingId(node.projectId);
        highlight.setPageId(node.pageId);
        // For example, a bookVersion of 3 becomes "3"; a null bookVersion throws
        // NullPointerException.
        highlight.setContentVersion(Integer.toString(node.bookVersion.intValue()));
        highlight.setPageIndex(node.pageNumber);
        highlight.setPageTitle(node.pageTitle);
        highlight.setColor(ColorUtils.parse(node.color));
        highlight.setSelectedText(node.selectedText);
        highlight.setSerializedData(node.serializedData);
        highlight.setCfi(node.cfi);

        // Only a Note takes the note text; the fields above are shared by both kinds.
        if (highlight instanceof Note) {
            ((Note)highlight).setText(node.noteText);
        }

        return highlight;
    }

    // public

    public static APIAnnotationsResponse fromPayload(AnnotationsQuery.Annotations annotations) {
        return new APIAnnotationsResponse(annotations);
    }

    // acessors

    public ArrayList<Highlight> getHighlights() {
        return highlights;
    }

    public ArrayList<String> getHighlightsToDelete() {
        return highlightsToDelete;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public ArrayList<String> getNotesToDelete() {
        return notesToDelete;
    }

    public AnnotationsQuery.PageInfo getPageInfo() {
        return pageInfo;
    }
}
