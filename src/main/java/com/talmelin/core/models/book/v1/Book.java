/*
 * Root of a parsed book: its metadata, optional page and TOC lists, and the tree of Content items.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class Book implements Serializable {
    public final BookMeta meta = new BookMeta();
    public ArrayList<BookPage> pagesList;
    public ArrayList<BookTocEntry> toc;
    public final ArrayList<Content> content = new ArrayList<>();
}
