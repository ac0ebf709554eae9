/*
 * Reads the result of the remove-bookmarks mutation into errorIds and removedIds. For each user
 * error, fromPayload records the first element of its path. For each returned bookmark, it records
 * the id.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.RemoveBookmarksMutation;

import java.util.ArrayList;

public class APIRemoveBookmarksResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<String> removedIds = new ArrayList<>();

    // public

    public static APIRemoveBookmarksResponse fromPayload(RemoveBookmarksMutation.RemoveBookmarks bookmarks) {

        APIRemoveBookmarksResponse response = new APIRemoveBookmarksResponse();

        // errors

        if (bookmarks.userErrors.size() > 0) {
            for (RemoveBookmarksMutation.UserError e : bookmarks.userErrors) {
                // Only the first path element is kept; the rest of the error is not read.
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (RemoveBookmarksMutation.Bookmark b : bookmarks.bookmarks) {
            // Removed ids keep the order in which the mutation returned them.
            response.removedIds.add(b.id);
        }

        return response;
    }

    // acessors

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }

    public ArrayList<String> getRemovedIds() {
        return removedIds;
    }
}
