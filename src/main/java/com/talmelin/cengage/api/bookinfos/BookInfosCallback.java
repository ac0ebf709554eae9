/*
 * Receives the result of a book info request: a book, or a status code and message.
 */
package com.talmelin.cengage.api.bookinfos;

import com.talmelin.core.models.book.v2.Book;

public interface BookInfosCallback {
    void onSuccess(Book book);
    void onError(int status, String message);
}
