/*
 * Sorts a list in place by one named meta value of each item, read through MetasUtils.getMeta, in
 * ascending or descending order. Any exception thrown while sorting is caught and logged instead
 * of propagating, for example a ClassCastException from values that cannot be compared with each
 * other.
 */
package com.talmelin.core.managers;

import android.util.Log;

import com.talmelin.core.utils.MetasUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortManager {

    public static <T> void doSort(List<T> items, String metaKey, boolean ascending) {

        try {
            Collections.sort(items, new MetaComparator(metaKey, ascending));
        } catch (Exception e) {
            Log.e("SortManager", e.getMessage());
        }
    }

    public static class MetaComparator<T> implements Comparator<T> {

        private final String metaKey;
        private final boolean ascending;

        public MetaComparator(String key, boolean pAscending) {
            super();

            metaKey = key;
            ascending = pAscending;
        }

        public int compare(T o1, T o2) {
            Comparable m1 = (Comparable) MetasUtils.getMeta(o1, metaKey);
            Comparable m2 = (Comparable) MetasUtils.getMeta(o2, metaKey);

            // null values come first in ascending order and last in descending order
            if (m1 == null || m2 == null) {
                // Nulls rank lowest. Ascending with m1 = 5 and m2 = null returns 1, so the null
                // sorts first; descending returns -1, putting it last. Two nulls are equal.
                return (m1 != null) ? (ascending ? 1 : -1) : ((m2 != null) ? (ascending ? -1 : 1) : 0);
            }

            // Descending order swaps the operands rather than negating the result; strings ignore
            // case, so "apple" and "Apple" tie.
            int result = (ascending ?
                    (m1 instanceof String) ? ((String)m1).compareToIgnoreCase((String)m2) : m1.compareTo(m2) :
                    (m1 instanceof String) ? ((String)m2).compareToIgnoreCase((String)m1) : m2.compareTo(m1));

            return result;
        }
    }
}
