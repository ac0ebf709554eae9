/*
 * Flat string metadata for a book; BookStructure fills it from EPUB package metadata and writes
 * defaults such as price "0" and an empty ISBN.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;

public class BookMeta implements Serializable {
    public String authors;
    public String category;
    public String currency;
    public String export_date;
    public String format;
    public String fullpath;
    public String isbn;
    public String orientation;
    public String price;
    public String subtitle;

    public String cover;
    public String title;
    public String author;
    public String description;
    public String rendition;
}
