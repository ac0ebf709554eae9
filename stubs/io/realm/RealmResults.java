/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmResults: the objects a query finds, in its order. The results
 * are live: they are evaluated again after objects are added or deleted and at each transaction
 * boundary. Iterating walks a snapshot, so deleting or changing objects while iterating is safe.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Realm's RealmResults also has where, first, sum, min and change listeners; this stub has only
 * the members below.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<Object> rows;
    private long evaluatedAt = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<Object> rows() {
        query.realm.checkIfValid();
        MemoryStore store = query.realm.store;
        synchronized (store) {
            if (evaluatedAt != store.changes || rows == null) {
                rows = query.select();
                evaluatedAt = store.changes;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return query.wrap(rows().get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        final List<Object> snapshot = new ArrayList<>(rows());
        return new Iterator<E>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < snapshot.size();
            }

            @Override
            public E next() {
                if (next >= snapshot.size()) {
                    throw new NoSuchElementException();
                }
                return query.wrap(snapshot.get(next++));
            }
        };
    }

    /** The same objects in the order of the field. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        query.realm.checkIfValid();
        return new RealmResults<>(query.sortedCopy(fieldName, sortOrder));
    }

    public E last() {
        List<Object> found = rows();
        if (found.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return query.wrap(found.get(found.size() - 1));
    }

    /** Deletes every object of the results; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        query.realm.checkIfValid();
        query.realm.store.checkWriter("Cannot modify managed objects outside of a write transaction.");
        List<Object> found = new ArrayList<>(rows());
        if (found.isEmpty()) {
            return false;
        }
        query.realm.store.delete(found);
        return true;
    }
}
