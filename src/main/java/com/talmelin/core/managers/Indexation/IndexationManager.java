package com.talmelin.core.managers.Indexation;

import android.util.Log;

import com.talmelin.core.database.core.IDatabaseIndexation;
import com.talmelin.core.database.core.IDatabaseIndexationBook;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.search.SearchContentResult;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Full-text index of the installed books. When a book is installed (add), the pages to index are
 * recorded in the IndexationBook store; a background thread then reads each page file, puts its
 * text into the Indexation store (the SQLite full-text table) and strikes the page off, and the
 * record goes with the last page. Records left by an interrupted run are resumed when the manager
 * starts. searchMatches finds the pages of a book that hold a query.
 */
public class IndexationManager {

    private static final String TAG = "IndexationManager";

    /** Page files whose text is indexed; other targets (images, PDF, media) hold no text to search. */
    private static final String[] TEXT_EXTENSIONS = {"html", "htm", "xhtml", "xml", "txt"};

    private static IndexationManager instance;

    /** One task at a time, in the order the books came. */
    private final ExecutorService indexer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /** The task of each book queued or being indexed; a removed or restarted book stops its old task. */
    private final HashMap<String, Object> tasks = new HashMap<>();

    public static synchronized IndexationManager getInstance() {
        if (instance == null) {
            instance = new IndexationManager();
            instance.resume();
        }
        return instance;
    }

    private void resume() {
        IDatabaseIndexationBook books = getIndexationBookDatabase();
        if (books == null || getIndexationDatabase() == null) {
            return;
        }
        for (IndexationBook book : books.getBookIndexations()) {
            Log.d(TAG, "Resuming the indexation of " + book.getBookId() + ": " + book.getPagesCount() + " page(s) left");
            schedule(book.getBookId());
        }
    }

    /**
     * Indexes the installed book (again, if it was indexed before). The pages are those the reader
     * shows, in their order, each file once under its first page: the pages anchored into it (an
     * EPUB nav entry into its chapter) share its text.
     */
    public void add(String bookId) {
        IDatabaseIndexationBook books = getIndexationBookDatabase();
        if (books == null || getIndexationDatabase() == null) {
            Log.e(TAG, "No indexation store registered: " + bookId + " is not indexed");
            return;
        }
        Book book = ContentManager.getInstance().loadBook(bookId);
        if (book == null) {
            Log.e(TAG, "Book " + bookId + " could not be loaded: it is not indexed");
            return;
        }
        remove(bookId);
        LinkedHashMap<String, String> pages = new LinkedHashMap<>();
        for (String pageId : book.getSpineIds()) {
            pages.putIfAbsent(UrlUtils.extractPageFromUrl(book.getPageTarget(pageId)), pageId);
        }
        books.addBookIndexation(bookId, new ArrayList<>(pages.values()));
        schedule(bookId);
    }

    /** Stops the book's indexation and drops its index. */
    public synchronized void remove(String bookId) {
        tasks.remove(bookId);
        IDatabaseIndexationBook books = getIndexationBookDatabase();
        if (books != null) {
            books.removeBookIndexation(bookId);
        }
        IDatabaseIndexation index = getIndexationDatabase();
        if (index != null) {
            index.removeIndexation(bookId);
        }
    }

    /** True while the book is queued or being indexed. */
    public synchronized boolean hasIndexationTask(String bookId) {
        return tasks.containsKey(bookId);
    }

    /** The pages of the book whose text holds the query, with the text around each match. */
    public ArrayList<SearchContentResult> searchMatches(Book book, String query) {
        IDatabaseIndexation index = getIndexationDatabase();
        if (book == null || query == null || query.trim().isEmpty() || index == null) {
            return new ArrayList<>();
        }
        return index.searchForBookId(book.getId(), query);
    }

    private synchronized void schedule(final String bookId) {
        final Object task = new Object();
        tasks.put(bookId, task);
        indexer.execute(() -> index(bookId, task));
    }

    private void index(String bookId, Object task) {
        try {
            String bookPath = ContentManager.getInstance().buildBookPath(bookId);
            for (IndexationPage page : getIndexationBookDatabase().getIndexedPages(bookId)) {
                String text = readPageText(bookPath, page.getLocalPath());
                synchronized (this) {
                    if (tasks.get(bookId) != task) {
                        return;
                    }
                    if (text != null && !text.trim().isEmpty()) {
                        ArrayList<String> row = new ArrayList<>();
                        row.add(bookId);
                        row.add(page.getPageId());
                        row.add(text);
                        getIndexationDatabase().insertRowIndexation(row);
                    }
                    getIndexationBookDatabase().removePageIndexation(bookId, page.getPageId());
                }
            }
            synchronized (this) {
                if (tasks.get(bookId) == task) {
                    getIndexationBookDatabase().removeBookIndexation(bookId);
                    Log.d(TAG, "Book " + bookId + " indexed: " + getIndexationDatabase().getPagesCount(bookId) + " page(s)");
                }
            }
        } catch (Exception e) {
            // The pages left stay recorded, so the next start resumes them.
            Log.e(TAG, "Indexation of " + bookId + " stopped", e);
        } finally {
            synchronized (this) {
                if (tasks.get(bookId) == task) {
                    tasks.remove(bookId);
                }
            }
        }
    }

    /** The text of a page file of the book, or null when the target is no local text file. */
    private static String readPageText(String bookPath, String target) {
        if (target == null || target.startsWith("http")) {
            return null;
        }
        int end = target.length();
        for (char c : new char[]{'#', '?'}) {
            if (target.indexOf(c) >= 0) {
                end = Math.min(end, target.indexOf(c));
            }
        }
        String path = target.substring(0, end);
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        boolean isText = false;
        for (String textExtension : TEXT_EXTENSIONS) {
            isText |= textExtension.equals(extension);
        }
        File file = new File(bookPath, path);
        if (!isText || !file.isFile()) {
            return null;
        }
        String content = FileUtils.readFile(file.getAbsolutePath(), "UTF-8");
        if (content == null) {
            return null;
        }
        return extension.equals("txt") ? content : HtmlUtils.removeHtml(content);
    }

    private static IDatabaseIndexation getIndexationDatabase() {
        return (IDatabaseIndexation) DatabaseManager.getManagerByCategory(DatabaseManager.DBIndexation);
    }

    private static IDatabaseIndexationBook getIndexationBookDatabase() {
        return (IDatabaseIndexationBook) DatabaseManager.getManagerByCategory(DatabaseManager.DBIndexationBook);
    }
}
