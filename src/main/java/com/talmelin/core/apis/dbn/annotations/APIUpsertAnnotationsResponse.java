/*
 * Turns the upsert-annotations mutation result into local models. fromPayload first lists the
 * first path element of each user error in errorIds. It then maps each returned annotation with
 * buildHighlight, which makes a Note when noteText is present and a plain Highlight otherwise.
 * Each result is filed in notes or highlights by type. Unlike the annotations query mapping,
 * deleted is set to false for every result, and syncDone is not called here.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.UpsertAnnotationsMutation;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;

public class APIUpsertAnnotationsResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<Highlight> highlights = new ArrayList<>();
    private ArrayList<Note> notes = new ArrayList<>();

    // utils

    private static Highlight buildHighlight(UpsertAnnotationsMutation.Annotation annotation) {

        Highlight highlight;

        // Any non-null noteText, empty or not, selects Note.
        if (annotation.noteText != null) {
            highlight = new Note();
        } else {
            highlight = new Highlight();
        }

        highlight.setId(annotation.id);
        highlight.setUserId(annotation.userId);
        highlight.setCreatedAt((String) annotation.createdAt);
        highlight.setUpdatedAt((String) annotation.updatedAt);
        // Fixed to false, because deletedAt is not read for upserted annotations.
        highlight.setDeleted(false);
        highlight.setSharingId(annotation.projectId);
        highlight.setPageId(annotation.pageId);
        // For example, a bookVersion of 4 becomes "4"; null throws NullPointerException.
        highlight.setContentVersion(Integer.toString(annotation.bookVersion.intValue()));
        highlight.setPageIndex(annotation.pageNumber);
        highlight.setPageTitle(annotation.pageTitle);
        highlight.setColor(ColorUtils.parse(annotation.color));
        highlight.setSelectedText(annotation.selectedText);
        highlight.setSerializedData(annotation.serializedData);
        highlight.setCfi(annotation.cfi);

        // The note text is the only field a Note gets beyond those of Highlight.
        if (highlight instanceof Note) {
            ((Note)highlight).setText(annotation.noteText);
        }

        return highlight;
    }

    // public

    public static APIUpsertAnnotationsResponse fromPayload(UpsertAnnotationsMutation.UpsertAnnotations annotations) {

        APIUpsertAnnotationsResponse response = new APIUpsertAnnotationsResponse();

        // errors

        if (annotations.userErrors.size() > 0) {
            for (UpsertAnnotationsMutation.UserError e : annotations.userErrors) {
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (UpsertAnnotationsMutation.Annotation a : annotations.annotations) {

            Highlight highlight = buildHighlight(a);

            // The Note test decides the list, since every Note is also a Highlight.
            if (highlight instanceof Note) {
                response.notes.add((Note)highlight);
            } else {
                response.highlights.add(highlight);
            }
        }

        return response;
    }

    // acessors

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }

    public ArrayList<Highlight> getHighlights() {
        return highlights;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }
}
