/*
 * Bookmark user input that adds no fields of its own and only fixes the type tag to "bookmark".
 */
package com.talmelin.core.models.userinputs.V2;

public class BookmarkV2 extends UserInputV2 {

    public BookmarkV2() {
        super("bookmark");
    }
}
