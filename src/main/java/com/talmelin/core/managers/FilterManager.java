/*
 * Filters collections of items by textual conditions made of a key, an operator and a value. Each
 * item's value for the key is read through MetasUtils.getMeta and compared with the parsed value
 * after converting it to the same type. The ConfigFilter entry point dispatches to the specific
 * overloads: a set of values, a numeric range, a single comparison, or a group of selected
 * sub-filters that an item passes if any one matches. Each overload walks the collection with an
 * iterator, removing failing items when removing is true or only counting them otherwise, and
 * returns how many items pass. The static operator list is shared, and its order decides which
 * symbol a filter string is split on.
 */
package com.talmelin.core.managers;

import android.util.Log;

import androidx.collection.ArraySet;

import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.utils.MetasUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class FilterManager<T> {

    // Filter Class

    private static abstract class FilterOperator {
        String symbol = "";
        public String getSymbol() {
            return symbol;
        }

        /**
         * value1 must be non-null and of a type whose compareTo accepts value2; otherwise a
         * NullPointerException or ClassCastException reaches the caller.
         */
        public abstract boolean evaluate(Comparable value1, Comparable value2);
    }

    private static class EqualsOperator extends FilterOperator {
        public EqualsOperator() {
            this.symbol = "==";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) == 0;
        }
    }

    private static class NotEqualsOperator extends FilterOperator {
        public NotEqualsOperator() {
            this.symbol = "!=";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) != 0;
        }
    }

    private static class GreaterOrEqualOperator extends FilterOperator {
        public GreaterOrEqualOperator() {
            this.symbol = ">=";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) >= 0;
        }
    }

    private static class LessOrEqualOperator extends FilterOperator {
        public LessOrEqualOperator() {
            this.symbol = "<=";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) <= 0;
        }
    }

    private static class GreaterThanOperator extends FilterOperator {
        public GreaterThanOperator() {
            this.symbol = ">";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) > 0;
        }
    }

    private static class LessThanOperator extends FilterOperator {
        public LessThanOperator() {
            this.symbol = "<";
        }
        @Override
        public boolean evaluate(Comparable value1, Comparable value2) {
            return value1.compareTo(value2) < 0;
        }
    }

    /**
     * Order matters: the two-character symbols come before ">" and "<", so "size>=5" is matched by
     * ">=" and split into "size" and "5", rather than by ">" into "size" and "=5".
     */
    private final static ArrayList operators;
    static {
        operators = new ArrayList();
        operators.add(new EqualsOperator());
        operators.add(new NotEqualsOperator());
        operators.add(new GreaterOrEqualOperator());
        operators.add(new LessOrEqualOperator());
        operators.add(new GreaterThanOperator());
        operators.add(new LessThanOperator());
    }

    /**
     * Result of parseFilter: the text before the symbol, the operator, and the text after it with
     * one pair of surrounding single quotes removed.
     */
    static class ParsedFilter {
        public String key;
        public FilterOperator operator;
        public String value;
    }

    /**
     * Returns null when the string contains none of the symbols; otherwise the first operator in
     * list order that occurs anywhere in the string wins.
     */
    private static ParsedFilter parseFilter(String filter) {
        for (Object o : operators) {
            FilterOperator operator = (FilterOperator) o;
            if (filter.contains(operator.getSymbol())) {
                ParsedFilter parsed = new ParsedFilter();
                parsed.operator = operator;

                // String.split takes a regular expression, but none of the six symbols contains a
                // metacharacter, so they split literally. Trailing empty parts are dropped, so
                // "key==" gives one component and the value becomes empty.
                String[] components = filter.split(operator.getSymbol());
                parsed.key = components[0];
                parsed.value = (components.length > 1) ? components[1] : "";

                // Example: "lang=='fr'" gives key "lang" and value "fr", the same value that
                // "lang==fr" gives.
                if (parsed.value.startsWith("'") && parsed.value.endsWith("'"))
                    parsed.value = parsed.value.substring(1, parsed.value.length() - 1);

                return parsed;
            }
        }
        return null;
    }

    // Fonctions

    public static <T> int doFilter(Collection<T> items, ConfigFilter filter, boolean removing) {
        // Returns the number of items that pass the configured filter and, when removing is true,
        // leaves only those items in the collection.
        long start = System.currentTimeMillis();
        Log.d("OPTIM", "doFilter (" + items.size() + ") " + filter.type + " " + filter.filter);
        String type = filter.type;
        int result;
        // Any type other than "group_checks" is a single filter, whose shape is chosen from which
        // ConfigFilter fields are set.
        if (type == null || !type.equals("group_checks")) {
            // Recherche de l'opérateur présent dans le filtre et de la clé qui le précède
            FilterOperator foundOperator = null;
            String key = null;
            // Only the key is kept here; the operator found is used solely to decide whether a
            // plain comparison is possible.
            for (Object o : operators) {
                FilterOperator operator = (FilterOperator) o;
                if (filter.filter.contains(operator.getSymbol())) {
                    foundOperator = operator;
                    key = filter.filter.split(operator.getSymbol())[0];
                    break;
                }
            }

            // Selected values take priority over a range, and a range over a comparison. With
            // selected values and no operator in the string, the whole filter string serves as the
            // key. A filter with none of these yields 0 without touching the items.
            if (filter.selectedValues != null && filter.selectedValues.size() > 0)
                result = doFilter(items, key == null ? filter.filter : key, filter.selectedValues, removing);
            else if (filter.min != null && filter.max != null)
                result = doFilter(items, key, filter.min, filter.max, removing);
            else if (foundOperator != null)
                result = doFilter(items, filter.filter, removing);
            else
                result = 0;
        } else {
            // Group filters collect the filter strings of the selected sub-items only; with none
            // selected, the list overload returns the original size and removes nothing.
            ArrayList<String> filters = new ArrayList<>();
            for (ConfigFilter item : filter.items) {
                if (item.selected)
                    filters.add(item.filter);
            }
            result = doFilter(items, filters, removing);
        }
        Log.d("OPTIM", "doFilter DONE (" + result + ") " + (System.currentTimeMillis() - start) +"ms");
        return result;
    }

    /**
     * Keeps an item if at least one filter string matches it, a logical OR. An empty list returns
     * items.size() unchanged. Strings that do not parse are skipped, so an item whose filters all
     * fail to parse counts as unmatched and is removed when removing is true.
     */
    public static <T> int doFilter(Collection<T> items, ArrayList<String> filters, boolean removing) {
        int size = items.size();
        if (filters.size() == 0)
            return size;

        long start = System.currentTimeMillis();
        Log.d("OPTIM", "doFilter (" + items.size() + ") " + filters.size() + " filters");
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            T item = it.next();
            long s = System.currentTimeMillis();
            Log.d("OPTIM", "filterElement");
            boolean filterMatched = false;
            for (String aFilter : filters) {
                // Each filter string is parsed again for every item, and there is no early exit,
                // so every filter is evaluated even after a match.
                ParsedFilter parsed = parseFilter(aFilter);

                if (parsed == null)
                    continue;

                filterMatched |= matchesFilter(item, parsed);
                // Il suffit qu'un filtre matche pour garder le livre dans la liste
            }

            if (!filterMatched) {
                if (removing)
                    it.remove();
                // size counts down from the starting item count, so it ends as the number of
                // matched items whether or not the others were removed.
                size--;
            }
            Log.d("OPTIM", "filterElement DONE (" + size + ") " + (System.currentTimeMillis() - s) +"ms");
        }
        Log.d("OPTIM", "doFilter DONE (" + size + ") " + (System.currentTimeMillis() - start) +"ms");
        return size;
    }

    /**
     * Converts the filter value to the runtime type of the item's value before comparing. For
     * example, an Integer value 12 with value "10" and ">=" compares 12 with 10 and is true.
     * Unsupported types, null values, a date string that cannot be parsed, and any exception such
     * as a NumberFormatException all yield false.
     */
    private static boolean matchesFilter(Object item, ParsedFilter parsedFilter) {

        try {
            Comparable metaValue = (Comparable)MetasUtils.getMeta(item, parsedFilter.key);
            boolean result = false;
            if (metaValue != null && parsedFilter.value != null) {
                if (metaValue instanceof String)
                    result = parsedFilter.operator.evaluate(metaValue, parsedFilter.value);
                else if (metaValue instanceof Float)
                    result = parsedFilter.operator.evaluate(metaValue, Float.parseFloat(parsedFilter.value));
                else if (metaValue instanceof Integer)
                    result = parsedFilter.operator.evaluate(metaValue, Integer.parseInt(parsedFilter.value));
                else if (metaValue instanceof Boolean)
                    result = parsedFilter.operator.evaluate(metaValue, Boolean.parseBoolean(parsedFilter.value));
                else if (metaValue instanceof Date) {
                    try {
                        // Date values must follow the default locale's short date-and-time format
                        // returned by DateFormat.getInstance().
                        result = parsedFilter.operator.evaluate(metaValue, DateFormat.getInstance().parse(parsedFilter.value));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;

        } catch (Exception e) {
            Log.d("FilterManager", e.getMessage());
            return false;
        }
    }

    /**
     * Applique un filtre et retourne le nombre d'éléments correspondants.
     * @param items Liste d'items à filtrer
     * @param parsedFilter Le filtre parsé
     * @param filterValue La valeur du filtre
     * @param removing Flag pour indiquer si on retire les éléments de la liste
     * @return Le nombre d'éléments correspondants au filtre
     */
    private static int applyFilter(Collection items, ParsedFilter parsedFilter, Comparable filterValue, boolean removing) {
        // filterValue must already be converted to the type of the items' values. An item whose
        // lookup or comparison throws, for instance because its value is null and compareTo is
        // called on it, is logged and counted as passing, so it stays in the collection.
        int size = items.size();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object item = it.next();

            try {
                Comparable metaValue = (Comparable)MetasUtils.getMeta(item, parsedFilter.key);
                boolean evaluated = parsedFilter.operator.evaluate(metaValue, filterValue);

                if (!evaluated) {
                    if (removing)
                        it.remove();
                    size--;
                }

            } catch (Exception e) {
                Log.d("FilterManager", e.getMessage());
            }
        }

        return size;
    }

    /**
     * Compte le nombre d'éléments dont la valeur correspond au filtre.
     * @param items la liste d'items
     * @param filter le filtre.
     * @return la somme des occurrences des valeurs qui remplissent le filtre.
     */
    public static int getBooksValuesCount(Collection<Book> items, ConfigFilter filter) {
        long entry = System.currentTimeMillis();
        int result = 0;
        Log.d("OPTIM", "getBooksValuesCount (" + items.size() + ") " + filter.filter);

        // With no items the result is 0 through items.size(); a filter that does not parse logs an
        // error and returns 0.
        if (items.size() > 0) {
            ParsedFilter parsedFilter = parseFilter(filter.filter);

            if (parsedFilter != null) {

                Comparable metaValue = null;
                try {
                    // The value type is taken from the first item only, and items is cast to
                    // ArrayList, so the collection passed must be an ArrayList. A failed lookup
                    // leaves metaValue null, which later makes the result 0.
                    metaValue = (Comparable) MetasUtils.getMeta(((ArrayList) items).get(0), parsedFilter.key);
                } catch (Exception e) {
                    Log.d("MetaUtils", e.getMessage());
                    metaValue = null;
                }
                HashMap<Comparable, Integer> values = new HashMap<>(); // valeurs possibles avec le nombre d'occurrences correspondant aux livres de la liste

                // List values add each element through _addObjArrayList and single values go
                // through _addObjValue, so values ends up keyed by distinct values with their
                // Integer counts.
                for (Book item : items) {
                    Object metas = MetasUtils.getMeta(item, parsedFilter.key);

                    if (metas instanceof ArrayList) {
                        MetasUtils._addObjArrayList(values, (ArrayList) metas);
                    } else {
                        MetasUtils._addObjValue(values, (Comparable) metas);
                    }
                }

                // Date values are not converted here, so a Date-typed key leaves filterValue null
                // and the result 0.
                Comparable filterValue = null;
                if (metaValue instanceof String) {
                    filterValue = parsedFilter.value;
                    // Blank string values are dropped so they never count toward a match.
                    values.remove("");
                } else if (metaValue instanceof Integer) {
                    filterValue = Integer.parseInt(parsedFilter.value);
                } else if (metaValue instanceof Float) {
                    filterValue = Float.parseFloat(parsedFilter.value);
                } else if (metaValue instanceof Boolean) {
                    filterValue = Boolean.parseBoolean(parsedFilter.value);
                }

                result = 0;
                if (filterValue != null) {
                    // Sums the counts of every distinct value that satisfies the operator. For
                    // example, with counts {"fr": 3, "en": 2} and "lang!='fr'", only "en" passes
                    // and the result is 2.
                    for (Comparable key : values.keySet()) {
                        if (parsedFilter.operator.evaluate(key, filterValue))
                            result += values.get(key);
                    }
                }
            } else {
                Log.e("FilterManager", String.format("%s is not a valid filter!", filter.filter));
                return 0;
            }
        } else result = items.size();
        Log.d("OPTIM", "getBooksValuesCount DONE (" + result + ") " + (System.currentTimeMillis() - entry) +"ms");
        return result;
    }

    /**
     * doFilter
     * @param items : liste d'objets à filtrer
     * @param filter : le filtre
     * @param removing : si true la méthode supprime les items non filtrés. Sinon vérifie juste s'ils remplissent le filtre.
     * @return le nombre d'items retenus après le filtrage.
     */
    public static <T> int doFilter(Collection<T> items, String filter, boolean removing) {
        int size = items.size();

        if (filter.isEmpty())
            return size;

        // A string with no operator leaves the items untouched and returns their count.
        ParsedFilter parsedFilter = parseFilter(filter);

        if (parsedFilter != null) {
            if (items.size() > 0) {
                // As in getBooksValuesCount, the type comes from the first item and items must be
                // an ArrayList. If that first value is null or of an unsupported type, no item is
                // filtered and the full size is returned.
                Comparable metaValue = (Comparable) MetasUtils.getMeta(((ArrayList) items).get(0), parsedFilter.key);
                if (metaValue != null && parsedFilter.value != null) {
                    if (metaValue instanceof String)
                        size = applyFilter(items, parsedFilter, parsedFilter.value, removing);
                    else if (metaValue instanceof Float)
                        size = applyFilter(items, parsedFilter, Float.parseFloat(parsedFilter.value), removing);
                    else if (metaValue instanceof Integer)
                        size = applyFilter(items, parsedFilter, Integer.parseInt(parsedFilter.value), removing);
                    else if (metaValue instanceof Boolean)
                        size = applyFilter(items, parsedFilter, Boolean.parseBoolean(parsedFilter.value), removing);
                    else if (metaValue instanceof Date) {
                        try {
                            // A date that cannot be parsed returns 0 without removing anything.
                            size = applyFilter(items, parsedFilter, DateFormat.getInstance().parse(parsedFilter.value), removing);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            size = 0;
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Keeps items whose value for aKey, either a Float or a String parsed as a float, lies between
     * minValue and maxValue inclusive. Items with no value for the key are kept and counted, while
     * values of other types or non-numeric strings count as out of range. Example with bounds 1.0
     * to 5.0: "3.5" and 5.0f are kept, while "abc" and 6.0f fail.
     */
    public static <T> int doFilter(Collection<T> items, String aKey, Double minValue, Double maxValue, boolean removing) {
        // Filtre par range values
        int size = items.size();
        if (minValue != null && maxValue != null) {
            Iterator<T> it = items.iterator();
            while (it.hasNext()) {
                T item = it.next();

                Object rawValue = MetasUtils.getMeta(item, aKey);
                if (rawValue != null) {
                    Float value = null;

                    if (rawValue instanceof Float)
                        value = (Float)rawValue;
                    else if (rawValue instanceof String) {
                        try {
                            value = Float.parseFloat((String) rawValue);
                        } catch (NumberFormatException e) {
                            value = null;
                        }
                    }

                    // The Float is unboxed and widened to double for the comparison with the
                    // Double bounds.
                    boolean inRange = value != null && value >= minValue && value <= maxValue;
                    if (!inRange) {
                        if (removing)
                            it.remove();
                        size--;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Keeps items whose String value, or any String element of a list value, is in values. Unlike
     * the range overload, items with no value for the key fail. An empty key or an empty set
     * leaves the items untouched and returns their size.
     */
    public static <T, V> int doFilter(Collection<T> items, String aKey, ArraySet<V> values, boolean removing) {
        // Filtre multi values
        int size = items.size();
        if (!aKey.isEmpty() && values != null && values.size() != 0) {
            Iterator<T> it = items.iterator();
            while (it.hasNext()) {
                T item = it.next();

                Object rawValues = MetasUtils.getMeta(item, aKey);
                if (rawValues != null) {

                    boolean inFilter = false;

                    if (rawValues instanceof ArrayList) {
                        for (Object rawValue : (ArrayList)rawValues) {
                            if (rawValue instanceof String) {
                                // Non-String list elements are ignored, so numeric values never
                                // match.
                                if (values.contains(rawValue)) {
                                    inFilter = true;
                                    break;
                                }
                            }
                        }
                    } else if (rawValues instanceof String) {
                        inFilter = values.contains(rawValues);
                    }

                    if (inFilter)
                        continue;

                    if (removing)
                        it.remove();
                    size--;
                } else {
                    if (removing)
                        it.remove();
                    size--;
                }
            }
        }
        return size;
    }
}
