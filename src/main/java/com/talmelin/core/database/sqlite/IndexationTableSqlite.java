/*
 * Static SQL helpers for one FTS4 virtual table that stores a row per indexed page: book ID, page
 * ID and page text. Every helper takes an open database from the caller and normalizes the book ID
 * the same way before writing or matching it, so reads find what inserts stored. Search does not
 * use the full-text MATCH operator. It loads every row of the book and scans each page's text in
 * Java for the query, then builds results with page titles taken from the book held by
 * ReaderEngine.
 */
package com.talmelin.core.database.sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.search.SearchContentResult;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

public class IndexationTableSqlite {

    // Strips dashes and dots from the book ID before it is stored or queried
    private static String normalizeBookId(String bookId) {
        return bookId.replace("-", "").replace(".", "");
    }

    public static void create(SQLiteDatabase db) {
        // FTS4 columns carry no types. Readers depend on this column order: BOOK_ID at cursor
        // index 0, PAGE_ID at 1, TEXT at 2.
        String buildQuery = "CREATE VIRTUAL TABLE INDEXATION_FTS using fts4" + "(BOOK_ID,PAGE_ID,TEXT);";
        db.execSQL(buildQuery);
    }

    public static void dropIfExist(SQLiteDatabase db) {
        String buildQuery = "DROP TABLE IF EXISTS INDEXATION_FTS";
        db.execSQL(buildQuery);
    }

    public static ArrayList<String> getIndexedPages(SQLiteDatabase db, String bookId) {
        ArrayList<String> pages = new ArrayList<String>();
        String[] params = new String[]{normalizeBookId(bookId)};
        Cursor crs = db.rawQuery("SELECT * FROM INDEXATION_FTS WHERE BOOK_ID = ?", params);
        // With no matching rows moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        crs.moveToFirst();

        while (!crs.isAfterLast()) {
            // One entry per stored row, so a page inserted twice shows up twice.
            String string = crs.getString(1); // Page ID
            pages.add(string);
            crs.moveToNext();
        }

        crs.close();
        return pages;
    }

    public static int getPagesCount(SQLiteDatabase db, String bookId) {
        String query = "SELECT COUNT(*) FROM INDEXATION_FTS WHERE BOOK_ID=?";

        String[] cols = new String[]{normalizeBookId(bookId)};
        Cursor crs = db.rawQuery(query, cols);
        // COUNT(*) always returns exactly one row, so reading column 0 is valid even for an
        // unknown book, which gives 0. It counts rows, not distinct pages.
        crs.moveToFirst();

        int count = crs.getInt(0);
        crs.close();
        return count;
    }

    /**
     * Each row is a list of book ID, page ID and text, in that order, each cast to String. Rows
     * run as separate statements, so a failure partway through leaves the earlier rows inserted.
     */
    public static void insertIndexation(SQLiteDatabase db, ArrayList<ArrayList> book) {
        for (ArrayList row : book) {
            String buildQuery =
                    "INSERT INTO INDEXATION_FTS(BOOK_ID, PAGE_ID, TEXT)" +
                            "VALUES (" +
                            DatabaseUtils.sqlEscapeString(normalizeBookId((String) row.get(0))) + ", " + // BOOK_ID
                            DatabaseUtils.sqlEscapeString((String) row.get(1)) + ", " + // PAGE_ID
                            DatabaseUtils.sqlEscapeString((String) row.get(2)) + // TEXT
                    ");";

            db.execSQL(buildQuery);
        }
    }

    public static void insertRowIndexation(SQLiteDatabase db, ArrayList row) {
        String buildQuery =
                "INSERT INTO INDEXATION_FTS(BOOK_ID, PAGE_ID, TEXT)" +
                        "VALUES (" +
                        DatabaseUtils.sqlEscapeString(normalizeBookId((String) row.get(0))) + ", " + // BOOK_ID
                        DatabaseUtils.sqlEscapeString((String) row.get(1)) + ", " + // PAGE_ID
                        DatabaseUtils.sqlEscapeString((String) row.get(2)) + // TEXT
                ");";
        db.execSQL(buildQuery);
    }

    public static void removeIndexation(SQLiteDatabase db, String bookId) {
        // LIKE makes this match ignore ASCII case, and any % or _ in the normalized ID acts as a
        // wildcard.
        String buildQuery = "DELETE FROM INDEXATION_FTS WHERE BOOK_ID LIKE "
                + DatabaseUtils.sqlEscapeString(normalizeBookId(bookId));
        db.execSQL(buildQuery);
    }

    public static ArrayList<SearchContentResult> searchInBook(SQLiteDatabase db, String bookId, String query) {
        Log.d("SEARCH", "Search in book...");
        long startTime = System.currentTimeMillis();
        ArrayList<SearchContentResult> results = new ArrayList<SearchContentResult>();
        ArrayList<String> allSearchStrings = new ArrayList<>();

        ConfigManager configManager = ConfigManager.getInstance();
        // Throws NullPointerException before any query runs if the internal config is not loaded.
        Objects.requireNonNull(configManager.getInternalConfig());

        // The loop below handles a single search string, the query as given.
        allSearchStrings.add(query);

        // Page titles come from the book currently open in the reader, not from a lookup by
        // bookId.
        Book book = ReaderEngine.getInstance().getBook();

        for (String searchString: allSearchStrings) {

            String[] params = new String[]{normalizeBookId(bookId)};
            Cursor crs = db.rawQuery("SELECT * FROM INDEXATION_FTS WHERE BOOK_ID = ?", params);
            crs.moveToFirst();

            try {
                // On extrait les carctères alentours et on les met dans des SearchContentResult
                while (!crs.isAfterLast()) {
                    ArrayList<String> index = StringUtils.substringsArround(crs.getString(2), searchString, 140); // TEXT
                    // An empty list means this page has no hit and produces no result.
                    if (!index.isEmpty()) {
                        String pageTitle = book.getPageTitle(crs.getString(1));

                        SearchContentResult cr = new SearchContentResult(
                                crs.getString(0),
                                crs.getString(1),
                                index
                        );

                        cr.setPageTitle(pageTitle);
                        cr.setSearchString(searchString);
                        results.add(cr);
                    }
                    crs.moveToNext();
                }

            } finally {
                // Runs even if a title lookup or result construction throws, so the cursor is not
                // leaked.
                crs.close();
            }

        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        Log.d("SEARCH", "Search in book (" + duration + "ms): " + results.size() + " result(s)");
        return results;
    }

    public static void removeDuplicatedPages(SQLiteDatabase db, String bookId) {
    }
}
