/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmList, the list field of a model class. Unmanaged it is a plain
 * list; once its object is stored, changing it needs a write transaction and an unmanaged object
 * added to it is copied into the Realm (as insertOrUpdate).
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Unlike Realm's RealmList, there is no isManaged, where, move or deleteFromRealm here, and
 * managed contents sit in a plain Java ArrayList.
 */
public class RealmList<E> extends AbstractList<E> {

    final ArrayList<E> items = new ArrayList<>();
    /** The store of the object holding this list, once that object is stored. */
    MemoryStore store;
    /** Whether the stored list holds objects (not values). */
    boolean ofObjects;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, toStore(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, toStore(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        checkWrite();
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        checkWrite();
        modCount++;
        items.clear();
    }

    private void checkWrite() {
        if (store != null) {
            store.checkWriter("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private E toStore(E object) {
        if (store == null) {
            return object;
        }
        checkWrite();
        if (object instanceof RealmModel) {
            return (E) store.copyIn(object, true, new IdentityHashMap<>());
        }
        if (object == null && ofObjects) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return object;
    }
}
