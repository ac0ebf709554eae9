/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmQuery: conditions (all of which must hold) and a sort order,
 * evaluated over the stored objects of one class. A field name may go through links
 * ("userInput.id"); through a list, any element may match.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Realm's RealmQuery also offers notEqualTo, greaterThan, contains, isNull, or, beginGroup and
 * limit, and equalTo for more types; this stub keeps only the conditions below, always joined with
 * AND.
 */
public class RealmQuery<E> {

    final BaseRealm realm;
    final MemoryStore.Table table;
    /** Results are DynamicRealmObjects (DynamicRealm.where) rather than the stored objects. */
    private final boolean dynamic;
    private final List<MemoryStore.Path> paths = new ArrayList<>();
    private final List<MemoryStore.Condition> conditions = new ArrayList<>();
    private final List<MemoryStore.Path> sortPaths = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(BaseRealm realm, MemoryStore.Table table, boolean dynamic) {
        this.realm = realm;
        this.table = table;
        this.dynamic = dynamic;
    }

    private RealmQuery(RealmQuery<E> other) {
        this(other.realm, other.table, other.dynamic);
        paths.addAll(other.paths);
        conditions.addAll(other.conditions);
        sortPaths.addAll(other.sortPaths);
        sortOrders.addAll(other.sortOrders);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        final boolean sensitive = casing == null || casing == Case.SENSITIVE;
        return where(fieldName, RealmFieldType.STRING, v -> value == null ? v == null
                : v != null && (sensitive ? value.equals(v) : value.equalsIgnoreCase((String) v)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, RealmFieldType.BOOLEAN, v -> Objects.equals(value, v));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, RealmFieldType.INTEGER, v -> value == null ? v == null : v != null && ((Number) v).longValue() == value);
    }

    /** The field holds one of the values; no values match nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        final boolean sensitive = casing == null || casing == Case.SENSITIVE;
        final List<String> wanted = values == null ? new ArrayList<>() : Arrays.asList(values.clone());
        return where(fieldName, RealmFieldType.STRING, v -> {
            for (String value : wanted) {
                if (value == null ? v == null : v != null && (sensitive ? value.equals(v) : value.equalsIgnoreCase((String) v))) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        MemoryStore.Path path = realm.store.new Path(table, fieldName);
        RealmFieldType type = path.last().type;
        if (path.throughLists() || type == RealmFieldType.OBJECT || path.last().isList() || type == RealmFieldType.BINARY) {
            throw new IllegalArgumentException("Sort is not supported on field '" + fieldName + "' of type " + type + ".");
        }
        sortPaths.add(path);
        sortOrders.add(sortOrder == null ? Sort.ASCENDING : sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(new RealmQuery<>(this));
    }

    public E findFirst() {
        realm.checkIfValid();
        List<Object> rows = select();
        return rows.isEmpty() ? null : wrap(rows.get(0));
    }

    public long count() {
        realm.checkIfValid();
        return select().size();
    }

    /** The largest value of a numeric field among the matching objects, or null when none has one. */
    public Number max(String fieldName) {
        realm.checkIfValid();
        MemoryStore.Path path = realm.store.new Path(table, fieldName);
        RealmFieldType type = path.last().type;
        if (type != RealmFieldType.INTEGER && type != RealmFieldType.FLOAT && type != RealmFieldType.DOUBLE) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type + ", expected a number.");
        }
        Number max = null;
        synchronized (realm.store) {
            for (Object row : select()) {
                for (Object value : path.values(row)) {
                    if (value != null && (max == null || compare(value, max) > 0)) {
                        max = (Number) value;
                    }
                }
            }
        }
        if (max == null) {
            return null;
        }
        return type == RealmFieldType.INTEGER ? (Number) max.longValue() : type == RealmFieldType.FLOAT ? (Number) max.floatValue() : (Number) max.doubleValue();
    }

    // ---------------------------------------------------------------------------------------------

    private RealmQuery<E> where(String fieldName, RealmFieldType type, MemoryStore.Condition condition) {
        realm.checkIfValid();
        MemoryStore.Path path = realm.store.new Path(table, fieldName);
        if (path.last().type != type) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.", fieldName, path.last().type, type));
        }
        paths.add(path);
        conditions.add(condition);
        return this;
    }

    List<Object> select() {
        Comparator<Object> order = null;
        for (int i = 0; i < sortPaths.size(); i++) {
            final MemoryStore.Path path = sortPaths.get(i);
            Comparator<Object> next = (a, b) -> compare(path.value(a), path.value(b));
            if (sortOrders.get(i) == Sort.DESCENDING) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        return realm.store.select(table, paths, conditions, order);
    }

    RealmQuery<E> sortedCopy(String fieldName, Sort sortOrder) {
        RealmQuery<E> copy = new RealmQuery<>(this);
        copy.sortPaths.clear();
        copy.sortOrders.clear();
        return copy.sort(fieldName, sortOrder);
    }

    @SuppressWarnings("unchecked")
    E wrap(Object row) {
        return dynamic ? (E) new DynamicRealmObject(realm.store, table, row) : (E) row;
    }

    /** Nulls first, then numbers, strings, booleans and dates in their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
