/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.exceptions.RealmException, the generic Realm failure.
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
