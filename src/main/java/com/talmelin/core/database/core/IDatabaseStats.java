/*
 * Contract that loads and saves one BookStats object for each pair of user id and book id.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.stats.BookStats;

/**
 * Stores the reading statistics of each book, per user.
 */
@DBInterface(category = "Stats")
public interface IDatabaseStats {
    BookStats loadBookStats(String userId, String bookId);
    void saveBookStats(String userId, String bookId, BookStats bookStats);
}
