/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.exceptions.RealmMigrationNeededException: the stored schema does
 * not match the model classes or the schema version went up without a migration.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // The path is appended to the message here; Realm keeps it apart for getPath.
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
