/*
 * Keeps the text of book pages in one SQLite database file, "indexationDb", at schema version 1,
 * and serves indexing and in-book search through it. Each interface method opens a writable handle
 * and passes it to the matching static helper in IndexationTableSqlite, so this class keeps no
 * table state of its own. getInstance lazily creates one shared helper under the class lock. The
 * public constructor can still create separate helpers on the same file.
 */
package com.talmelin.core.database.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talmelin.core.database.core.DBManager;
import com.talmelin.core.database.core.IDatabaseIndexation;
import com.talmelin.core.database.core.IDatabaseManager;
import com.talmelin.core.ui.search.SearchContentResult;

import java.util.ArrayList;

@DBManager(name = "indexation")
public class IndexationManagerSqlite extends SQLiteOpenHelper implements IDatabaseManager, IDatabaseIndexation {

    @Deprecated
    public static String NAME = "indexation";


    /**
     * Created on the first getInstance call from whichever Context is passed then; Contexts passed
     * in later calls are ignored.
     */
    private static IndexationManagerSqlite instance;


    public IndexationManagerSqlite(Context context) {
        // A null cursor factory gives default cursors; raising the version number from 1 makes the
        // platform call onUpgrade on existing files.
        super(context, "indexationDb", null, 1);
    }

    /**
     * Synchronized so that two threads making the first call still end up with a single instance.
     */
    public static synchronized IndexationManagerSqlite getInstance(Context context) {
        if (instance == null) {
            instance = new IndexationManagerSqlite(context);
        }

        return instance;
    }


    @Override
    public void init(Context context) {

    }

    // region [ Indexation ]


    @Override
    public ArrayList<String> getIndexedPages(String bookId) {
        // Every wrapper here, reads included, asks for the writable database, which opens the file
        // on first use and runs onCreate if it does not exist.
        return IndexationTableSqlite.getIndexedPages(this.getWritableDatabase(), bookId);
    }

    @Override
    public int getPagesCount(String bookId) {
        return IndexationTableSqlite.getPagesCount(this.getWritableDatabase(), bookId);
    }

    @Override
    public void insertIndexation(ArrayList<ArrayList> book) {
        IndexationTableSqlite.insertIndexation(this.getWritableDatabase(), book);
    }

    @Override
    public void insertRowIndexation(ArrayList row) {
        IndexationTableSqlite.insertRowIndexation(this.getWritableDatabase(), row);
    }

    @Override
    public void removeIndexation(String bookId) {
        IndexationTableSqlite.removeIndexation(this.getWritableDatabase(), bookId);
    }

    @Override
    public ArrayList<SearchContentResult> searchForBookId(String bookId, String query) {
        return IndexationTableSqlite.searchInBook(this.getWritableDatabase(), bookId, query);
    }

    // endregion


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        IndexationTableSqlite.create(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and rebuilding means any version change discards every indexed page, so books
        // have to be indexed again.
        IndexationTableSqlite.dropIfExist(db);
        this.onCreate(db);
    }
}
