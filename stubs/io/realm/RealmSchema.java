/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmSchema as DynamicRealm.getSchema gives it: the classes of the
 * Realm file, changed within the migration's write transaction.
 */
package io.realm;

/**
 * Realm's RealmSchema also has getAll, rename and createWithPrimaryKeyField, which this stub
 * lacks.
 */
public class RealmSchema {

    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /** A new class without fields (it holds model objects when a model class has that name). */
    public RealmObjectSchema create(String className) {
        checkWrite();
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new RealmObjectSchema(realm, realm.store.createTable(className));
    }

    /** The class, or null when there is none of that name. */
    public RealmObjectSchema get(String className) {
        realm.checkIfValid();
        MemoryStore.Table table;
        synchronized (realm.store) {
            table = realm.store.tables.get(className);
        }
        return table == null ? null : new RealmObjectSchema(realm, table);
    }

    public boolean contains(String className) {
        realm.checkIfValid();
        synchronized (realm.store) {
            return realm.store.tables.containsKey(className);
        }
    }

    /** Removes the class and its objects. */
    public void remove(String className) {
        checkWrite();
        MemoryStore.Table table;
        synchronized (realm.store) {
            table = realm.store.tables.get(className);
        }
        if (table == null) {
            throw new IllegalArgumentException("Cannot remove non-existing class '" + className + "'");
        }
        realm.store.dropTable(table);
    }

    private void checkWrite() {
        realm.checkIfValid();
        realm.store.checkWriter("The schema can only be changed within a write transaction (a migration).");
    }
}
