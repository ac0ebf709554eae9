/*
 * Counts how often each metadata value occurs across books. getBooksValuesCount reads each book's
 * value through getMeta, which finds it by reflection, then sends lists to _addArrayList, which
 * flattens nested lists, and single values to _addValue, which raises that value's count in the
 * shared map.
 */
package com.talmelin.core.utils;

import android.util.Log;

import com.talmelin.core.models.book.v2.Book;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MetasUtils {

    /**
     * Recurses into elements that are lists, so [[a, b], a] counts a twice and b once.
     */
    public static <T> void _addArrayList(HashMap<T, Integer> list, ArrayList<T> values) {
        for (T value : values) {
            if (value instanceof ArrayList) {
                _addArrayList(list, (ArrayList) value);
            } else {
                _addValue(list, value);
            }
        }
    }

    public static void _addObjArrayList(HashMap<Comparable, Integer> list, ArrayList values) {
        for (Object value : values) {
            if (value instanceof ArrayList) {
                _addArrayList(list, (ArrayList) value);
            } else {
                _addValue(list, (Comparable) value);
            }
        }
    }

    public static void _addObjValue(HashMap<Comparable, Integer> list, Comparable object) {
        try {
            list.put(object, list.containsKey(object) ? list.get(object) + 1 : 1);
        } catch (Exception e) {
            Log.e("MetaUtils", e.getMessage());
        }
    }

    public static <T> void _addValue(HashMap<T, Integer> list, T object) {
        try {
            // A value seen for the first time stores 1 and each repeat adds 1; any exception is
            // caught and logged.
            list.put(object, list.containsKey(object) ? list.get(object) + 1 : 1);
        } catch (Exception e) {
            Log.e("MetaUtils", e.getMessage());
        }
    }

    /**
     * An empty collection gives an empty map; each book whose value is absent or null adds one to
     * the count under the null key.
     */
    public static <T> HashMap<T, Integer> getBooksValuesCount(Collection<Book> books, String meta) {
        HashMap<T, Integer> list = new HashMap<>();
        for (Book book : books) {
            Object objMeta = MetasUtils.getMeta(book, meta);
            if (objMeta instanceof ArrayList<?>) {
                _addArrayList(list, (ArrayList<T>) objMeta);
            } else {
                _addValue(list, (T) objMeta);
            }
        }
        return list;
    }

    /**
     * Returns null for null data, when nothing matches, or when the chosen method throws.
     */
    public static <T> Object getMeta(T data, String meta) {
        if (null == data)
            return null;
        Object result = null;
        try {
            if (meta.startsWith("$"))
                meta = meta.substring(1);
            // After a leading "$" is dropped, "page_count" becomes "PageCount", so getPageCount,
            // then isPageCount, then the getMetas map are tried in that order.
            String pascalMeta = StringUtils.toPascalCase(meta);
            Method method = null;
            try {
                method = data.getClass().getMethod("get" + pascalMeta);
            } catch (NoSuchMethodException e1) {
                try {
                    method = data.getClass().getMethod("is" + pascalMeta);
                } catch (NoSuchMethodException e2) {
                }
            }
            if (null != method) {
                try {
                    result = method.invoke(data);
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            } else {
                try {
                    Method metasMethod = data.getClass().getMethod("getMetas");
                    HashMap<String, Object> metas = (HashMap<String, Object>) metasMethod.invoke(data);
                    // The map key is the name as given, minus any "$", not its Pascal form.
                    result = metas.get(meta);
                } catch (NoSuchMethodException e4) {
                } catch (InvocationTargetException e5) {
                    e5.printStackTrace();
                }
            }
        } catch (IllegalAccessException e6) {
            e6.printStackTrace();
        }
        return result;
    }
}
