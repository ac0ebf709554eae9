/*
 * Gson-mapped text selection with a start offset; getText turns each newline into a space.
 */
package com.talmelin.core.ui.reader;

import com.google.gson.annotations.SerializedName;

public class ContentSelection {

    @SerializedName("text")
    public String text;

    @SerializedName("start")
    public int start;

    public String getText() {
        return text.replaceAll("\n", " ");
    }
}
