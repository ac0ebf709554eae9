/*
 * Holds the notebook search text in a static field shared by the desk item and the fragment.
 * filter keeps a row when its lowercased title, or failing that its author, contains the
 * lowercased text.
 */
package com.talmelin.core.ui.desk.items.notebook;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class NotebookFilterManager {

    public static String mSearchText = "";

    public static ArrayList<GlobalNoteBookItem> filter(ArrayList<GlobalNoteBookItem> noteBookItems) {
        ArrayList<GlobalNoteBookItem> filtered = new ArrayList<>();
        // Locale.ROOT keeps case folding independent of the device language.
        String s = mSearchText.toLowerCase(Locale.ROOT);
        Iterator<GlobalNoteBookItem> it = noteBookItems.iterator();

        while (it.hasNext()) {
            GlobalNoteBookItem item = it.next();

            // lastIndexOf != -1 acts as a contains test, and a title match skips the author check
            // so that each item is added at most once.
            if (item.getBook().getTitle().toLowerCase(Locale.ROOT).lastIndexOf(s) != -1) {
                filtered.add(item);
            } else {
                if (item.getBook().getAuthor().toLowerCase(Locale.ROOT).lastIndexOf(s) != -1) {
                    filtered.add(item);
                }
            }
        }

        return filtered;
    }

    public static String getSearchText() {
        return mSearchText;
    }

    public static void setSearchText(String searchText) {
        mSearchText = searchText;
    }
}
