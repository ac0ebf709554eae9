/*
 * Carries the page width, height and orientation handed to every content modifier.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import com.talmelin.core.models.book.v2.Book;

public class ContentModifierContext
{
    public int width;
    public int height;
    public Book.BookOrientation orientation;
}
