/*
 * Turns one page of the bookmarks query into Bookmark models. The constructor is reached only
 * through fromPayload. For any node with a deletedAt it builds nothing and records just the id in
 * toDelete. Every other node is mapped by buildBookmark into bookmarks, in payload order. The page
 * info is kept as received.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.BookmarksQuery;
import com.talmelin.core.models.userinputs.Bookmark;

import java.util.ArrayList;

public class APIBookmarksResponse {

    // props

    private final ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private final ArrayList<String> toDelete = new ArrayList<>();
    private final BookmarksQuery.PageInfo pageInfo;

    // constructor

    private APIBookmarksResponse(BookmarksQuery.Bookmarks bookmarks) {

        pageInfo = bookmarks.pageInfo;

        for (BookmarksQuery.Node1 node : bookmarks.nodes) {

            // The continue keeps deleted nodes away from buildBookmark and out of bookmarks.
            if (node.deletedAt != null) {
                toDelete.add(node.id);
                continue;
            }

            this.bookmarks.add(buildBookmark(node));
        }
    }

    private static Bookmark buildBookmark(BookmarksQuery.Node1 node) {
        Bookmark bookmark = new Bookmark();
        bookmark.syncDone();
        bookmark.setId(node.id);
        bookmark.setUserId(node.userId);
        bookmark.setCreatedAt((String) node.createdAt);
        bookmark.setUpdatedAt((String) node.updatedAt);
        // The constructor filters deleted nodes first, so deletedAt is null here and this always
        // sets false.
        bookmark.setDeleted(node.deletedAt != null);
        bookmark.setSharingId(node.projectId);
        bookmark.setPageId(node.pageId);
        // A bookVersion of 5 becomes "5"; a null one throws NullPointerException.
        bookmark.setContentVersion(Integer.toString(node.bookVersion.intValue()));
        bookmark.setPageIndex(node.pageNumber);
        bookmark.setPageTitle(node.pageTitle);
        return bookmark;
    }

    // public

    public static APIBookmarksResponse fromPayload(BookmarksQuery.Bookmarks bookmarks) {
        return new APIBookmarksResponse(bookmarks);
    }

    // acessors

    public ArrayList<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public BookmarksQuery.PageInfo getPageInfo() {
        return pageInfo;
    }

    public ArrayList<String> getToDelete() {
        return toDelete;
    }
}
