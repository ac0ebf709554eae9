/*
 * One table-of-contents node with its children; externalId maps to the JSON key "external-id" when
 * Gson reads or writes it.
 */
package com.talmelin.core.models.book.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookTocEntry {
    public String id;
    public String title;
    public String target;
    public String contentType;
    public String pageId;
    public String passthroughV1Id;
    @SerializedName("external-id")
    public String externalId;

    public final ArrayList<BookTocEntry> children = new ArrayList<>();
}
