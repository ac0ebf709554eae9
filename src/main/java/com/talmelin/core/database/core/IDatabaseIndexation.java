/*
 * Search index over book pages. Rows are inserted, searched by book id and text, counted and
 * listed per book, and dropped one book at a time.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.ui.search.SearchContentResult;

import java.util.ArrayList;

@DBInterface(category = "Indexation")
public interface IDatabaseIndexation {
    ArrayList<SearchContentResult> searchForBookId(String bookId, String text);
    /**
     * Rows are raw lists whose column order comes from the implementation. insertIndexation takes
     * many such rows in one call.
     */
    void insertRowIndexation(ArrayList rows);
    void insertIndexation(ArrayList<ArrayList> indexesToInsert);
    void removeIndexation(String bookId);
    int getPagesCount(String bookId);
    ArrayList<String> getIndexedPages(String bookId);
}
