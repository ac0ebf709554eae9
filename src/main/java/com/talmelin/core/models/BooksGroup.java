/*
 * Pairs a changeable title with a fixed list of books.
 */
package com.talmelin.core.models;

import com.talmelin.core.models.book.v2.Book;

import java.util.ArrayList;
import java.util.List;

public class BooksGroup {
    private String title;
    private final ArrayList books;

    /**
     * Keeps the given list itself, so getBooks returns that same list and changes through either
     * reference show in both.
     */
    public BooksGroup(String title, ArrayList<Book> books) {
        this.title = title;
        this.books = books;
    }

    public List<Book> getBooks() {
        return books;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
