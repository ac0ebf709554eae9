/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmObject, the base class of the model classes. A managed object
 * is the stored object itself; isValid turns false once it is deleted.
 */
package io.realm;

import java.util.Collections;

/**
 * Realm's RealmObject also has isManaged, change listeners and static helpers; this stub has only
 * isValid and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that holds (or held) this object; null while the object is unmanaged. */
    transient MemoryStore realmStore;

    /** The stored row this object stands for (a DynamicRealmObject stands for another one). */
    Object realmRow() {
        return this;
    }

    public final boolean isValid() {
        return realmStore == null || realmStore.holds(realmRow());
    }

    /** Deletes the object; links and lists that held it lose it. Only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkWriter("Cannot modify managed objects outside of a write transaction.");
        if (!realmStore.holds(realmRow())) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.delete(Collections.singletonList(realmRow()));
    }
}
