/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.DynamicRealmObject: an object read and written by field name, as a
 * migration sees it (DynamicRealm, RealmObjectSchema.transform).
 */
package io.realm;

import java.util.Date;

public class DynamicRealmObject extends RealmObject {

    private final MemoryStore.Table table;
    private final Object row;

    DynamicRealmObject(MemoryStore store, MemoryStore.Table table, Object row) {
        this.realmStore = store;
        this.table = table;
        this.row = row;
    }

    @Override
    Object realmRow() {
        return row;
    }

    public String getString(String fieldName) {
        return (String) read(fieldName, RealmFieldType.STRING);
    }

    public boolean getBoolean(String fieldName) {
        Object value = read(fieldName, RealmFieldType.BOOLEAN);
        return value != null && (Boolean) value;
    }

    public int getInt(String fieldName) {
        Object value = read(fieldName, RealmFieldType.INTEGER);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLong(String fieldName) {
        Object value = read(fieldName, RealmFieldType.INTEGER);
        return value == null ? 0 : ((Number) value).longValue();
    }

    public double getDouble(String fieldName) {
        Object value = read(fieldName, RealmFieldType.DOUBLE);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    public Date getDate(String fieldName) {
        return (Date) read(fieldName, RealmFieldType.DATE);
    }

    /** The linked object, or null. */
    public DynamicRealmObject getObject(String fieldName) {
        MemoryStore.Column column = column(fieldName, RealmFieldType.OBJECT);
        Object linked;
        synchronized (realmStore) {
            linked = table.get(row, column);
        }
        return linked == null ? null : new DynamicRealmObject(realmStore, realmStore.table(column.target), linked);
    }

    public void setString(String fieldName, String value) {
        write(fieldName, RealmFieldType.STRING, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        write(fieldName, RealmFieldType.BOOLEAN, value);
    }

    public void setInt(String fieldName, int value) {
        write(fieldName, RealmFieldType.INTEGER, value);
    }

    public void setLong(String fieldName, long value) {
        write(fieldName, RealmFieldType.INTEGER, value);
    }

    public void setDouble(String fieldName, double value) {
        write(fieldName, RealmFieldType.DOUBLE, value);
    }

    public void setDate(String fieldName, Date value) {
        write(fieldName, RealmFieldType.DATE, value);
    }

    /** Links the object (or null) in the field. */
    public void setObject(String fieldName, DynamicRealmObject value) {
        write(fieldName, RealmFieldType.OBJECT, value == null ? null : value.row);
    }

    private MemoryStore.Column column(String fieldName, RealmFieldType type) {
        if (!isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        MemoryStore.Column column = table.columns.get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName + " in class " + table.name);
        }
        if (column.type != type) {
            throw new IllegalArgumentException(String.format("Field '%s' is of type %s, not %s.", fieldName, column.type, type));
        }
        return column;
    }

    private Object read(String fieldName, RealmFieldType type) {
        MemoryStore.Column column = column(fieldName, type);
        // Reads and writes take the store's lock and work from any thread; the real
        // DynamicRealmObject throws IllegalStateException when used off its Realm's thread.
        synchronized (realmStore) {
            return table.get(row, column);
        }
    }

    private void write(String fieldName, RealmFieldType type, Object value) {
        MemoryStore.Column column = column(fieldName, type);
        realmStore.checkWriter("Cannot modify managed objects outside of a write transaction.");
        synchronized (realmStore) {
            table.set(row, column, value);
        }
    }

    @Override
    public String toString() {
        // Only the class name is given; the real DynamicRealmObject.toString also lists each field
        // with its value.
        return "DynamicRealmObject(" + table.name + ")";
    }
}
