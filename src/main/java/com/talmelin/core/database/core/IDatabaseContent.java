/*
 * Persists what each user has of books and projects: installation records, per-user book and
 * project info, last-open page and date, favorites, update-message choices, and the records still
 * to sync. Lookups take the user id first.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.UserContentInfos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

@DBInterface(category = "Content")
public interface IDatabaseContent {
    /**
     * Batch form of getBookInfos that returns a String-keyed map for the given books in one call.
     */
    HashMap<String, Book> getBooksInfos(String userId, ArrayList<Book> booksList);
    Book getBookInfos(String userId, String bookId);
    Date getInstallationDate(String userId, String bookId);
    Book getInstalledBook(String userId, String bookId);
    Collection<Book> getAllBooksInstalledByUser(String userId);
    boolean isBookInstalled(String userId, String bookId);
    Book getProjectInfos(String userId, String projectId);
    /**
     * The set-last-open and set-favorite methods keyed by one book or project take that id first
     * and the user id second.
     */
    void setLastOpenPageByBook(String bookId, String userId, String pageId, String pageTitle);
    void setLastOpenPageByProject(String projectId, String userId, String pageId, String pageTitle);
    void setLastOpenDateByBook(String bookId, String userId, Long openDate);
    /**
     * Batch forms take a String-to-Long map of dates and put the user id last.
     */
    void setLastOpenDateByBooks(HashMap<String, Long> booksDates, String userId);
    void setLastOpenDateByProject(String projectId, String userId, Long openDate);
    void setLastOpenDateByProjects(HashMap<String, Long> projectsDates, String userId);
    void setFavoriteByBook(String bookId, String userId, boolean favorite);
    void setFavoriteByProject(String projectId, String userId, boolean favorite);
    /**
     * Unlike the setters above, this getter takes the user id first. Both ids are Strings, so
     * swapping them still compiles.
     */
    Date getLastOpenDateByProject(String userId, String projectId);
    /**
     * Reverse lookup that lists the user ids with this book installed.
     */
    ArrayList<String> getUsersByInstalledBook(String bookId);
    /**
     * addBookInstallation, updateBookInstallation and removeBookInstallation each take a user id
     * with the book or its id.
     */
    void addBookInstallation(String userId, Book recentBook);
    void updateSyncedProjectInfos(String userId, UserContentInfos userContentInfos);
    void removeBookInstallation(String userId, String bookId);
    /**
     * Both create-if-necessary methods take the same three String ids in the same order. Only the
     * method name chooses between a book record and a project record.
     */
    void createBookInfosIfNecessary(String userId, String projectId, String bookId);
    void createProjectInfosIfNecessary(String userId, String projectId, String bookId);
    /**
     * The choice is stored and read back as a String, not a boolean.
     */
    void setDontShowUpdateMessage(String userId, String projectId, String dontShowUpdateMessage);
    String getDontShowUpdateMessage(String userId, String projectId);
    /**
     * Takes an account id and a list of books, unlike the single-record creators above.
     */
    void createProjectsInfosIfNecessary(String accountId, ArrayList<Book> projectsToMigrate);
    void updateBookInstallation(String userId, Book bookToUpdate);
    /**
     * Returns the user's book info records that are still to be synced.
     */
    ArrayList<Book> getBookInfosToSync(String userId);
}
