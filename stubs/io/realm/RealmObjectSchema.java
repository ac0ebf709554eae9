/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmObjectSchema: the fields of one class of the Realm file, as a
 * migration changes them. Adding a field gives every stored object its default value (null, or
 * 0 / false / "" when required); removing one drops its values; transform visits every object.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm's class also has addPrimaryKey, addIndex, addRealmListField, setRequired and getClassName;
 * this stub offers only the members below.
 */
public class RealmObjectSchema {

    /** The change transform applies to each object. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private final MemoryStore.Table table;

    RealmObjectSchema(DynamicRealm realm, MemoryStore.Table table) {
        this.realm = realm;
        this.table = table;
    }

    /**
     * Adds a field of a value type (String, boxed or primitive numbers and booleans, Date, byte[]).
     * Primitive types and REQUIRED make it non-nullable; PRIMARY_KEY makes it the primary key.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkWrite();
        RealmFieldType type = fieldType == null ? null : MemoryStore.typeOf(fieldType);
        if (type == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        boolean required = fieldType.isPrimitive();
        boolean primaryKey = false;
        boolean indexed = false;
        for (FieldAttribute attribute : attributes) {
            required |= attribute == FieldAttribute.REQUIRED;
            primaryKey |= attribute == FieldAttribute.PRIMARY_KEY;
            indexed |= attribute == FieldAttribute.INDEXED || attribute == FieldAttribute.PRIMARY_KEY;
        }
        if (primaryKey && table.primaryKey != null) {
            throw new IllegalStateException("Field '" + fieldName + "' cannot be a primary key, " + table.name + " already has a primary key: " + table.primaryKey);
        }
        realm.store.addColumn(table, new MemoryStore.Column(fieldName, type, !required, indexed, null, null));
        if (primaryKey) {
            realm.store.setPrimaryKey(table, fieldName);
        }
        return this;
    }

    /** Adds a link to an object of the given class (null for every stored object). */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkWrite();
        realm.store.addColumn(table, new MemoryStore.Column(fieldName, RealmFieldType.OBJECT, true, false, objectSchema.table.name, null));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkWrite();
        realm.store.removeColumn(table, fieldName);
        return this;
    }

    /** The field keeps its values under the new name. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkWrite();
        realm.store.renameColumn(table, currentFieldName, newFieldName);
        return this;
    }

    /** Applies the function to every object of the class (objects deleted on the way are skipped). */
    public RealmObjectSchema transform(Function function) {
        checkWrite();
        if (function != null) {
            List<Object> rows;
            synchronized (realm.store) {
                rows = new ArrayList<>(table.rows);
            }
            for (Object row : rows) {
                if (realm.store.holds(row)) {
                    function.apply(new DynamicRealmObject(realm.store, table, row));
                }
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        realm.checkIfValid();
        synchronized (realm.store) {
            return table.columns.containsKey(fieldName);
        }
    }

    public RealmFieldType getFieldType(String fieldName) {
        realm.checkIfValid();
        MemoryStore.Column column;
        synchronized (realm.store) {
            column = table.columns.get(fieldName);
        }
        if (column == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
        return column.type;
    }

    public boolean hasPrimaryKey() {
        realm.checkIfValid();
        return table.primaryKey != null;
    }

    public RealmObjectSchema removePrimaryKey() {
        checkWrite();
        if (table.primaryKey == null) {
            throw new IllegalStateException(table.name + " doesn't have a primary key.");
        }
        realm.store.setPrimaryKey(table, null);
        return this;
    }

    /** Makes the field nullable or not; null values become the default when it no longer is. */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        checkWrite();
        realm.store.setNullable(table, fieldName, nullable);
        return this;
    }

    private void checkWrite() {
        realm.checkIfValid();
        realm.store.checkWriter("The schema can only be changed within a write transaction (a migration).");
    }
}
