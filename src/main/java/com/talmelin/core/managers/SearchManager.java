/*
 * Filters books and assignments by a free-text query, using case-insensitive substring matching on
 * their text fields. searchInAssignments and searchInBooks return the matching objects themselves.
 * searchInShelf instead wraps each match's id in a SearchBookResult. The manager holds no search
 * state, so every call through the shared getInstance object is independent.
 */
package com.talmelin.core.managers;

import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;

import java.util.ArrayList;
import java.util.Collection;

public class SearchManager {

    private static final SearchManager instance = new SearchManager();

    public static SearchManager getInstance() {
        return instance;
    }

    /**
     * Inner rather than static, so creating one needs an enclosing SearchManager; the id-only
     * constructor leaves mPageId null.
     */
    public class SearchBookResult {
        public final String mBookId;
        public String mPageId;

        public SearchBookResult(String bookId, String pageId) {
            mBookId = bookId;
            mPageId = pageId;
        }

        public SearchBookResult(String bookId) {
            mBookId = bookId;
        }

    }

    public ArrayList<Assignment> searchInAssignments(Collection<Assignment> assignments, String query) {
        ArrayList<Assignment> filteredAssignments = new ArrayList<>();
        // The query is lowercased once and each field is lowercased per assignment, which makes
        // the match case-insensitive; an empty query matches every assignment with a non-null
        // title or description, since contains("") is true.
        String filteredBySearchQuery = query.toLowerCase();

        for (Assignment assignment : assignments) {
            if (assignment == null) continue;

            // && binds tighter than ||, so this reads as (title non-null and matching) or
            // (description non-null and matching); a null field just fails its half.
            if (assignment.getTitle() != null && assignment.getTitle().toLowerCase().contains(filteredBySearchQuery) ||
                    assignment.getDescription() != null && assignment.getDescription().toLowerCase().contains(filteredBySearchQuery)) {
                filteredAssignments.add(assignment);
            }
        }

        return filteredAssignments;
    }

    public ArrayList<Book> searchInBooks(Collection<Book> books, String query) {
        ArrayList<Book> filteredBooks = new ArrayList<>();

        // An empty query copies the whole collection, null entries included, because the null skip
        // below is only reached for non-empty queries.
        if (query.isEmpty()) {
            filteredBooks.addAll(books);
        } else {
            String filteredBySearchQuery = null;

            for (Book book : books) {
                if (book == null) continue;

                // The query is lowercased lazily, on the first non-null book, and then reused for
                // the rest.
                if (filteredBySearchQuery == null) {
                    filteredBySearchQuery = query.toLowerCase();
                }

                // Example: the query "Verne" becomes "verne" and matches a book whose author is
                // "Jules Verne", even if its title, subtitle and description lack it.
                boolean addBook = (book.getTitle()   != null && book.getTitle().toLowerCase()  .contains(filteredBySearchQuery) ||
                        book.getSubtitle()    != null && book.getSubtitle().toLowerCase()     .contains(filteredBySearchQuery) ||
                        book.getDescription() != null && book.getDescription().toLowerCase()  .contains(filteredBySearchQuery) ||
                        book.getAuthor()      != null && book.getAuthor().toLowerCase().contains(filteredBySearchQuery));


                if (addBook) {
                    filteredBooks.add(book);
                }
            }
        }

        return filteredBooks;
    }

    public ArrayList<SearchBookResult> searchInShelf(ArrayList<Book> books, String query)
    {
        boolean isValidResult;
        query = query.toLowerCase();

        ArrayList<SearchBookResult> result = new ArrayList<>();

        // Unlike searchInBooks, an empty query returns an empty list here. Each book and its
        // title, and its author and description when they are reached, must be non-null, because
        // they are lowercased without checks.
        if (!query.isEmpty()) {
            for(Book book: books) {
                // Fields are tried as title, then author, then description, stopping at the first
                // match; the subtitle is not searched.
                isValidResult = book.getTitle().toLowerCase().contains(query);
                if (!isValidResult)
                    isValidResult = book.getAuthor().toLowerCase().contains(query);

                if (!isValidResult)
                    isValidResult = book.getDescription().toLowerCase().contains(query);

                // Only the id is kept for a match; mPageId stays null.
                if (isValidResult)
                    result.add(new SearchBookResult(book.getId()));
            }
        }

        return result;
    }

    public ArrayList<SearchBookResult> searchInBook(String bookId, String query) {
        return null;
    }
}
