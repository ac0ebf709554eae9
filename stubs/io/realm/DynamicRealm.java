/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.DynamicRealm: a Realm read and written by class and field names, as
 * a RealmMigration gets it; its schema can be changed.
 */
package io.realm;

public class DynamicRealm extends BaseRealm {

    private final RealmSchema schema;

    DynamicRealm(MemoryStore store, RealmConfiguration configuration) {
        super(store, configuration);
        this.schema = new RealmSchema(this);
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }

    /** A new object of the class with default values; only inside a write transaction. */
    public DynamicRealmObject createObject(String className) {
        checkIfValid();
        store.checkWriter("Changing Realm data can only be done from inside a transaction.");
        MemoryStore.Table table = store.table(className);
        return new DynamicRealmObject(store, table, store.createObject(table, false, null));
    }

    /** A new object of the class with the given primary key; only inside a write transaction. */
    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        checkIfValid();
        store.checkWriter("Changing Realm data can only be done from inside a transaction.");
        MemoryStore.Table table = store.table(className);
        return new DynamicRealmObject(store, table, store.createObject(table, true, primaryKeyValue));
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkIfValid();
        return new RealmQuery<>(this, store.table(className), true);
    }
}
