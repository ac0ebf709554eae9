/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.BaseRealm, what Realm and DynamicRealm share: write transactions
 * and closing. A write transaction holds the Realm file's write lock until it is committed or
 * cancelled; closing a Realm cancels the transaction it left open.
 */
package io.realm;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {

    final MemoryStore store;
    final RealmConfiguration configuration;
    private boolean closed;
    /** This instance began the write transaction in progress. */
    private boolean writing;

    BaseRealm(MemoryStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
        writing = true;
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
        writing = false;
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
        writing = false;
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.isWriter();
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (writing && store.isWriter()) {
            store.cancel();
        }
        writing = false;
        closed = true;
    }

    void checkIfValid() {
        // Only closing is checked; the real Realm also throws IllegalStateException when an
        // instance is used from a thread other than the one that opened it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
