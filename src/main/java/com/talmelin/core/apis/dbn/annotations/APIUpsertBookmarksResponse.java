/*
 * Turns the upsert-bookmarks mutation result into error ids and Bookmark models. fromPayload lists
 * the first path element of each user error in errorIds. It then maps every returned bookmark
 * through buildBookmark into bookmarks, in payload order. Unlike in the bookmarks query, results
 * with a deletedAt stay in the list, marked deleted, instead of being split off as ids.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.UpsertBookmarksMutation;
import com.talmelin.core.models.userinputs.Bookmark;

import java.util.ArrayList;

public class APIUpsertBookmarksResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();

    // util

    private static Bookmark buildBookmark(UpsertBookmarksMutation.Bookmark queryBookmark) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(queryBookmark.id);
        bookmark.setUserId(queryBookmark.userId);
        bookmark.setCreatedAt((String) queryBookmark.createdAt);
        bookmark.setUpdatedAt((String) queryBookmark.updatedAt);
        // A present deletedAt marks the bookmark deleted, whatever its value.
        bookmark.setDeleted(queryBookmark.deletedAt != null);
        bookmark.setSharingId(queryBookmark.projectId);
        bookmark.setPageId(queryBookmark.pageId);
        // A bookVersion of 2 becomes "2"; a null one throws NullPointerException.
        bookmark.setContentVersion(Integer.toString(queryBookmark.bookVersion.intValue()));
        bookmark.setPageIndex(queryBookmark.pageNumber);
        bookmark.setPageTitle(queryBookmark.pageTitle);
        return bookmark;
    }

    // public

    public static APIUpsertBookmarksResponse fromPayload(UpsertBookmarksMutation.UpsertBookmarks bookmarks) {

        // Each call builds a new response, so no ids carry over between payloads.
        APIUpsertBookmarksResponse response = new APIUpsertBookmarksResponse();

        // errors

        if (bookmarks.userErrors.size() > 0) {
            for (UpsertBookmarksMutation.UserError e : bookmarks.userErrors) {
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (UpsertBookmarksMutation.Bookmark b : bookmarks.bookmarks) {
            Bookmark bookmark = buildBookmark(b);
            response.bookmarks.add(bookmark);
        }

        return response;
    }

    // acessors

    public ArrayList<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }
}
