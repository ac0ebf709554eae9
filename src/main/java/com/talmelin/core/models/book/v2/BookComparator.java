/*
 * Orders books by the value stored under one meta key, fetched through MetasUtils for both books
 * on every comparison, with strings compared ignoring case and integers compared numerically.
 */
package com.talmelin.core.models.book.v2;

import com.talmelin.core.utils.MetasUtils;

import java.util.Comparator;

public class BookComparator implements Comparator<Book> {
    private final String metaKey;
    private final boolean ascending;

    public BookComparator(String metaKey, boolean ascending) {
        this.metaKey = metaKey;
        this.ascending = ascending;
    }

    @Override
    public int compare(Book a, Book b) {
        Object o1 = MetasUtils.getMeta(a, metaKey);
        Object o2 = MetasUtils.getMeta(b, metaKey);

        // Descending order swaps the operands instead of negating the result; for example, "b"
        // against "a" gives a positive result when ascending and a negative one when descending.
        if (this.ascending) {
            // Both books' values must share a type to be compared; any other type, or null,
            // makes the pair compare as equal.
            if (o1 instanceof String && o2 instanceof String) {
                return ((String) o1).compareToIgnoreCase((String) o2);
            }
            else if (o1 instanceof Integer && o2 instanceof Integer) {
                return Integer.compare((Integer) o1, (Integer) o2);
            }
        }
        else {
            if (o1 instanceof String && o2 instanceof String) {
                return ((String) o2).compareToIgnoreCase((String) o1);
            }
            else if (o1 instanceof Integer && o2 instanceof Integer) {
                return Integer.compare((Integer) o2, (Integer) o1);
            }
        }

        // Mixed types, such as a String against an Integer, also end here and count as equal.
        return 0;
    }
}
