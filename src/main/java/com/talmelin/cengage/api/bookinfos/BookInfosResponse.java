/*
 * Holds a book info reply: the store book, the login user and the book content id.
 */
package com.talmelin.cengage.api.bookinfos;

import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.models.store.BookStore;

public class BookInfosResponse {

    public BookStore book_info;
    public APILoginResponseDistrib user;
    public String book_content_id;

}
