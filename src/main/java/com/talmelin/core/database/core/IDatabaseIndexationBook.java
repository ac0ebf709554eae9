/*
 * Tracks indexed books and pages. A book's indexation is added as a list of strings and can be
 * removed one page at a time or for the whole book. hasBookIndexation reports whether any
 * indexation exists.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.managers.Indexation.IndexationBook;
import com.talmelin.core.managers.Indexation.IndexationPage;

import java.util.ArrayList;

@DBInterface(category = "IndexationBook")
public interface IDatabaseIndexationBook {
    ArrayList<IndexationBook> getBookIndexations();
    ArrayList<IndexationPage> getIndexedPages(String bookId);
    void addBookIndexation(String bookId, ArrayList<String> indexation);
    void removeBookIndexation(String bookId);
    void removePageIndexation(String bookId, String pageId);
    boolean hasBookIndexation();
    
}
