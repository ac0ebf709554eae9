/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.Case, whether string conditions of a RealmQuery mind the case.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
