/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.Sort, the order of RealmQuery.sort and RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
