/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android
 * code that cannot load on the JVM. This file stands for that engine (realm-core and the Realm file):
 * it keeps the objects of one Realm file in memory, for the life of the process.
 *
 * How it works:
 * - One store per Realm file path (RealmConfiguration.getPath(): the context's files dir and the
 *   configuration's name). A store holds one table per model class, under the class's simple name.
 * - The objects of a table are the managed objects themselves: instances of the model class that
 *   queries return as they are, so a setter called on a managed object changes the stored object.
 *   Fields are read and written by reflection: every field of the model class but static, transient
 *   and @Ignore ones. A @PrimaryKey field keys the table. insertOrUpdate stores a deep copy.
 * - A write transaction holds the store's write lock (one writer at a time, other threads wait) and
 *   starts from a snapshot of every object, which cancelTransaction (or a failing executeTransaction
 *   or migration) restores. At commit, an unmanaged object or list that a stored object was given
 *   (a setter on a managed object, as the generated proxies would) is copied into the Realm.
 * - Deleting an object removes it from its table and from every link and list that held it.
 * - Queries test every object of the table (field paths may go through links, "userInput.id") and
 *   sort in memory. RealmResults are evaluated again after objects are added or deleted and at each
 *   transaction boundary; a plain setter call alone does not re-evaluate them.
 * - The schema (fields, types, nullability, primary key) is kept per table. A DynamicRealm changes it
 *   during a migration, which runs only when the configuration's schema version is higher than the
 *   stored one; afterwards the schema must match the model classes, or RealmMigrationNeededException.
 *   Values of fields the model class does not have live beside the object until then.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps each Realm file's schema and objects in process memory, guarded by this store's own
 * monitor. Opening and migration run through open and reopen, and writes run through begin, commit
 * and cancel. Copies, deletes and queries all work on the shared tables and owners maps. Unlike
 * Realm, nothing here ties a managed object to the thread that read it. Changing a managed object
 * outside a write transaction is not refused either, because its fields are plain Java fields;
 * Realm throws IllegalStateException in both cases.
 */
final class MemoryStore {

    /** The stores of this process, by Realm file path. */
    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    /** The persisted fields of each model class. */
    private static final Map<Class<?>, Field[]> FIELDS = new HashMap<>();

    final String path;
    long schemaVersion;
    /** No module was given: tables are made for model classes when first used. */
    private final boolean openSchema;
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    /** Model classes the configurations named, by Realm class name. */
    private final HashMap<String, Class<?>> models = new HashMap<>();
    /** Every stored object (or row of a class without model class) and its table. */
    private IdentityHashMap<Object, Table> owners = new IdentityHashMap<>();
    /** Counts changes that can change query results. */
    long changes;
    /** Configurations whose model classes were found to match the schema (it changes only by migration). */
    private final Map<RealmConfiguration, Boolean> matching = new IdentityHashMap<>();

    private Thread writer;
    private Snapshot before;

    private MemoryStore(String path, RealmConfiguration config) {
        this.path = path;
        this.schemaVersion = config.schemaVersion;
        this.openSchema = config.modelClasses == null;
        if (!openSchema) {
            for (Class<? extends RealmModel> c : config.modelClasses) {
                models.put(nameOf(c), c);
                tables.put(nameOf(c), newTable(c));
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Opening, schema versions and migration

    static MemoryStore open(RealmConfiguration config) {
        synchronized (STORES) {
            MemoryStore store = STORES.get(config.getPath());
            if (store == null) {
                store = new MemoryStore(config.getPath(), config);
                STORES.put(config.getPath(), store);
            } else {
                store.reopen(config);
            }
            return store;
        }
    }

    private synchronized void reopen(RealmConfiguration config) {
        if (config.modelClasses != null) {
            for (Class<? extends RealmModel> c : config.modelClasses) {
                models.put(nameOf(c), c);
            }
        }
        if (config.schemaVersion < schemaVersion) {
            throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                    config.schemaVersion, schemaVersion));
        }
        if (config.schemaVersion > schemaVersion) {
            if (config.migration == null) {
                throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:\n- The schema version went up from "
                        + schemaVersion + " to " + config.schemaVersion + " and no migration was given.");
            }
            migrate(config);
        } else if (config.modelClasses != null && !matching.containsKey(config)) {
            List<String> problems = compare(config.modelClasses);
            if (!problems.isEmpty()) {
                throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:\n- " + String.join("\n- ", problems));
            }
            matching.put(config, Boolean.TRUE);
        }
    }

    private void migrate(RealmConfiguration config) {
        begin();
        DynamicRealm realm = new DynamicRealm(this, config);
        try {
            config.migration.migrate(realm, schemaVersion, config.schemaVersion);
            Collection<Class<? extends RealmModel>> classes = config.modelClasses;
            if (classes == null) {
                classes = new ArrayList<>();
                for (Table t : tables.values()) {
                    if (t.type != null) {
                        classes.add(t.type.asSubclass(RealmModel.class));
                    }
                }
            }
            List<String> problems = compare(classes);
            if (!problems.isEmpty()) {
                throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:\n- " + String.join("\n- ", problems));
            }
            for (Class<? extends RealmModel> c : classes) {
                bindModel(tables.get(nameOf(c)), c);
            }
            schemaVersion = config.schemaVersion;
            matching.clear();
            commit();
        } catch (RuntimeException | Error e) {
            cancel();
            throw e;
        } finally {
            realm.close();
        }
    }

    /** What differs between the stored schema and the model classes, in Realm's words. */
    private List<String> compare(Collection<Class<? extends RealmModel>> classes) {
        List<String> problems = new ArrayList<>();
        for (Class<?> c : classes) {
            String name = nameOf(c);
            Table t = tables.get(name);
            if (t == null) {
                problems.add("Class '" + name + "' has been added.");
                continue;
            }
            LinkedHashMap<String, Column> expected = new LinkedHashMap<>();
            String expectedKey = null;
            for (Field f : fieldsOf(c)) {
                expected.put(f.getName(), columnOf(f));
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    expectedKey = f.getName();
                }
            }
            for (Column e : expected.values()) {
                Column a = t.columns.get(e.name);
                if (a == null) {
                    problems.add("Property '" + name + "." + e.name + "' has been added.");
                } else if (a.type != e.type || !Objects.equals(a.target, e.target)) {
                    problems.add("Property '" + name + "." + e.name + "' has been changed from '" + a.describe() + "' to '" + e.describe() + "'.");
                } else if (a.nullable != e.nullable) {
                    problems.add("Property '" + name + "." + e.name + "' has been made " + (e.nullable ? "optional." : "required."));
                }
            }
            for (String a : t.columns.keySet()) {
                if (!expected.containsKey(a)) {
                    problems.add("Property '" + name + "." + a + "' has been removed.");
                }
            }
            if (!Objects.equals(expectedKey, t.primaryKey)) {
                problems.add(expectedKey == null ? "Primary Key for class '" + name + "' has been removed."
                        : t.primaryKey == null ? "Primary Key for class '" + name + "' has been added."
                        : "Primary Key for class '" + name + "' has changed from '" + t.primaryKey + "' to '" + expectedKey + "'.");
            }
        }
        return problems;
    }

    /** After a migration: the table's objects become instances of the model class, each column its field. */
    private void bindModel(Table t, Class<?> c) {
        if (t.type == null) {
            // The class was made by the dynamic schema: its rows become model objects.
            Table typed = newTable(c);
            typed.primaryKey = t.primaryKey;
            IdentityHashMap<Object, Object> moved = new IdentityHashMap<>();
            for (Object row : t.rows) {
                moved.put(row, typed.newObject());
            }
            for (Object row : t.rows) {
                Object object = moved.get(row);
                for (Column col : typed.columns.values()) {
                    Object value = t.get(row, t.columns.get(col.name));
                    typed.set(object, col, col.isList() ? managedList(col, (Collection<?>) value, new IdentityHashMap<>()) : value);
                }
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realmStore = this;
                }
                owners.remove(row);
                owners.put(object, typed);
                typed.rows.add(object);
            }
            tables.put(t.name, typed);
            for (Table other : tables.values()) {
                other.replaceLinks(moved);
            }
            changes++;
            return;
        }
        for (Column col : new ArrayList<>(t.columns.values())) {
            if (col.field == null) {
                Column bound = col.bind(t.type);
                List<Object> values = new ArrayList<>();
                for (Object row : t.rows) {
                    values.add(t.get(row, col));
                }
                t.columns.put(col.name, bound);
                for (int i = 0; i < t.rows.size(); i++) {
                    t.set(t.rows.get(i), bound, values.get(i));
                }
            }
        }
        t.extras.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // Tables

    static String nameOf(Class<?> c) {
        return c.getSimpleName();
    }

    synchronized Table tableFor(Class<?> c) {
        if (c == null) {
            throw new IllegalArgumentException("Null class is not allowed.");
        }
        Table t = tables.get(nameOf(c));
        if (t != null && t.type == c) {
            return t;
        }
        if (t != null && t.type != null) {
            throw new RealmException(c.getName() + " and " + t.type.getName() + " cannot both be stored: they have the same name.");
        }
        if (!openSchema && !models.containsKey(nameOf(c))) {
            throw new RealmException(nameOf(c) + " is not part of the schema for this Realm.");
        }
        if (t == null) {
            t = newTable(c);
            tables.put(t.name, t);
            models.put(t.name, c);
        } else {
            bindModel(t, c);
            t = tables.get(nameOf(c));
        }
        return t;
    }

    synchronized Table table(String className) {
        Table t = tables.get(className);
        if (t == null) {
            throw new IllegalArgumentException("Class '" + className + "' does not exist.");
        }
        return t;
    }

    /** A table made by the dynamic schema; it holds model objects when a model class has that name. */
    synchronized Table createTable(String className) {
        Class<?> c = models.get(className);
        Table t = new Table(className, c);
        tables.put(className, t);
        changes++;
        return t;
    }

    synchronized void dropTable(Table t) {
        for (Object row : t.rows) {
            owners.remove(row);
        }
        tables.remove(t.name);
        changes++;
    }

    private Table newTable(Class<?> c) {
        Table t = new Table(nameOf(c), c);
        for (Field f : fieldsOf(c)) {
            t.columns.put(f.getName(), columnOf(f));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                t.primaryKey = f.getName();
            }
        }
        return t;
    }

    static synchronized Field[] fieldsOf(Class<?> c) {
        Field[] fields = FIELDS.get(c);
        if (fields == null) {
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                chain.add(0, k);
            }
            List<Field> list = new ArrayList<>();
            for (Class<?> k : chain) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            fields = list.toArray(new Field[0]);
            FIELDS.put(c, fields);
        }
        return fields;
    }

    static Column columnOf(Field f) {
        Class<?> t = f.getType();
        boolean required = f.isAnnotationPresent(Required.class) || f.isAnnotationPresent(PrimaryKey.class) && t.isPrimitive();
        boolean indexed = f.isAnnotationPresent(Index.class) || f.isAnnotationPresent(PrimaryKey.class);
        if (RealmModel.class.isAssignableFrom(t)) {
            return new Column(f.getName(), RealmFieldType.OBJECT, true, false, nameOf(t), f);
        }
        if (RealmList.class.isAssignableFrom(t)) {
            Type g = f.getGenericType();
            Class<?> element = g instanceof ParameterizedType && ((ParameterizedType) g).getActualTypeArguments()[0] instanceof Class
                    ? (Class<?>) ((ParameterizedType) g).getActualTypeArguments()[0] : null;
            if (element != null && RealmModel.class.isAssignableFrom(element)) {
                return new Column(f.getName(), RealmFieldType.LIST, false, false, nameOf(element), f);
            }
            RealmFieldType type = element == null ? null : listTypeOf(element);
            if (type == null) {
                throw new IllegalArgumentException("Field '" + f.getName() + "' of " + f.getDeclaringClass().getName() + " is a RealmList of a type Realm does not store.");
            }
            return new Column(f.getName(), type, false, false, null, f);
        }
        RealmFieldType type = typeOf(t);
        if (type == null) {
            throw new IllegalArgumentException("Field '" + f.getName() + "' of " + f.getDeclaringClass().getName() + " has a type Realm does not store: " + t.getName());
        }
        return new Column(f.getName(), type, !t.isPrimitive() && !required, indexed, null, f);
    }

    /**
     * Realm 10 also stores ObjectId and Decimal128 fields. This stub maps only the types below and
     * gives null for those, which columnOf then rejects as a type Realm does not store.
     */
    static RealmFieldType typeOf(Class<?> t) {
        if (t == String.class) return RealmFieldType.STRING;
        if (t == boolean.class || t == Boolean.class) return RealmFieldType.BOOLEAN;
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return RealmFieldType.INTEGER;
        if (t == float.class || t == Float.class) return RealmFieldType.FLOAT;
        if (t == double.class || t == Double.class) return RealmFieldType.DOUBLE;
        if (t == Date.class) return RealmFieldType.DATE;
        if (t == byte[].class) return RealmFieldType.BINARY;
        return null;
    }

    private static RealmFieldType listTypeOf(Class<?> t) {
        RealmFieldType type = typeOf(t);
        if (type == null || t.isPrimitive()) return null;
        switch (type) {
            case STRING: return RealmFieldType.STRING_LIST;
            case BOOLEAN: return RealmFieldType.BOOLEAN_LIST;
            case INTEGER: return RealmFieldType.INTEGER_LIST;
            case FLOAT: return RealmFieldType.FLOAT_LIST;
            case DOUBLE: return RealmFieldType.DOUBLE_LIST;
            case DATE: return RealmFieldType.DATE_LIST;
            default: return RealmFieldType.BINARY_LIST;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Write transactions

    synchronized void begin() {
        Thread me = Thread.currentThread();
        if (writer == me) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RealmException("Interrupted while waiting for the write transaction of " + path, e);
            }
        }
        writer = me;
        before = new Snapshot();
        changes++;
    }

    synchronized void commit() {
        checkWriter("Can't commit a non-existing write transaction");
        adoptUnmanaged();
        before = null;
        writer = null;
        changes++;
        notifyAll();
    }

    synchronized void cancel() {
        checkWriter("Can't cancel a non-existing write transaction.");
        before.restore();
        before = null;
        writer = null;
        changes++;
        notifyAll();
    }

    synchronized boolean isWriter() {
        return writer == Thread.currentThread();
    }

    synchronized void checkWriter(String message) {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }

    /** Copies into the Realm the unmanaged objects and lists that stored objects were given. */
    @SuppressWarnings("unchecked")
    private void adoptUnmanaged() {
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (Table t : new ArrayList<>(tables.values())) {
            if (t.type == null) {
                continue;
            }
            for (Object row : new ArrayList<>(t.rows)) {
                for (Column c : t.columns.values()) {
                    if (c.type == RealmFieldType.OBJECT) {
                        Object value = t.get(row, c);
                        if (value != null && owners.get(value) == null) {
                            t.set(row, c, isDeleted(value) ? null : copyIn(value, true, cache));
                        }
                    } else if (c.isList()) {
                        Object value = t.get(row, c);
                        if (!(value instanceof RealmList) || ((RealmList<?>) value).store != this) {
                            t.set(row, c, managedList(c, (Collection<?>) value, cache));
                        } else if (c.type == RealmFieldType.LIST) {
                            List<Object> items = ((RealmList<Object>) value).items;
                            for (int i = items.size() - 1; i >= 0; i--) {
                                Object item = items.get(i);
                                if (owners.get(item) == null) {
                                    if (isDeleted(item)) {
                                        items.remove(i);
                                    } else {
                                        items.set(i, copyIn(item, true, cache));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** A model object this store held once and no longer does. */
    private boolean isDeleted(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realmStore == this && !owners.containsKey(object);
    }

    private RealmList<Object> managedList(Column c, Collection<?> from, IdentityHashMap<Object, Object> cache) {
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        list.ofObjects = c.type == RealmFieldType.LIST;
        if (from != null) {
            for (Object item : from) {
                if (c.type == RealmFieldType.LIST) {
                    if (item == null) {
                        throw new IllegalArgumentException("RealmList does not accept null values.");
                    }
                    if (!isDeleted(item)) {
                        list.items.add(owners.get(item) != null ? item : copyIn(item, true, cache));
                    }
                } else {
                    list.items.add(copyValue(item));
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // Objects

    synchronized boolean holds(Object row) {
        return owners.containsKey(row);
    }

    /** A new object with the model's default values (its constructor runs), stored at once. */
    synchronized Object createObject(Table t, boolean withKey, Object key) {
        if (withKey && t.primaryKey == null) {
            throw new IllegalStateException(t.name + " has no primary key defined");
        }
        if (!withKey && t.primaryKey != null) {
            throw new RealmException("'" + t.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        Object row = t.newObject();
        for (Column c : t.columns.values()) {
            if (c.field == null) {
                t.set(row, c, c.isList() ? new ArrayList<>() : c.defaultValue());
            }
        }
        if (withKey) {
            Column pk = t.columns.get(t.primaryKey);
            if (key == null && !pk.nullable) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + pk.name + "' to null.");
            }
            if (t.find(pk, key) != null) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
            t.set(row, pk, key);
        }
        store(t, row);
        return row;
    }

    private void store(Table t, Object row) {
        for (Column c : t.columns.values()) {
            if (c.isList() && !(t.get(row, c) instanceof RealmList && ((RealmList<?>) t.get(row, c)).store == this)) {
                t.set(row, c, managedList(c, (Collection<?>) t.get(row, c), new IdentityHashMap<>()));
            }
        }
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = this;
        }
        t.rows.add(row);
        owners.put(row, t);
        changes++;
    }

    /**
     * Copies an unmanaged object, and the objects it links, into the Realm; with update, an object
     * whose primary key is stored already is updated in place instead.
     */
    synchronized Object copyIn(Object object, boolean update, IdentityHashMap<Object, Object> cache) {
        if (owners.get(object) != null) {
            return object;
        }
        if (object instanceof DynamicRealmObject) {
            throw new IllegalArgumentException("DynamicRealmObjects cannot be copied into a typed Realm.");
        }
        if (isDeleted(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into a Realm.");
        }
        Object done = cache.get(object);
        if (done != null) {
            return done;
        }
        Table t = tableFor(object.getClass());
        Object target = null;
        if (t.primaryKey != null) {
            Column pk = t.columns.get(t.primaryKey);
            Object key = t.get(object, pk);
            target = t.find(pk, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = t.newObject();
        }
        cache.put(object, target);
        for (Column c : t.columns.values()) {
            Object value = t.get(object, c);
            if (c.type == RealmFieldType.OBJECT) {
                value = value == null ? null : copyIn(value, update, cache);
            } else if (c.isList()) {
                value = managedList(c, (Collection<?>) value, cache);
            } else {
                value = copyValue(value);
            }
            t.set(target, c, value);
        }
        if (isNew) {
            store(t, target);
        }
        return target;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    /** Deletes the objects, and takes them out of every link and list that held them. */
    synchronized void delete(Collection<?> rows) {
        IdentityHashMap<Object, Boolean> gone = new IdentityHashMap<>();
        for (Object row : rows) {
            Table t = owners.remove(row);
            if (t != null) {
                gone.put(row, Boolean.TRUE);
                t.extras.remove(row);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Table t : tables.values()) {
            t.rows.removeIf(gone::containsKey);
            for (Column c : t.columns.values()) {
                if (c.type == RealmFieldType.OBJECT) {
                    for (Object row : t.rows) {
                        if (gone.containsKey(t.get(row, c))) {
                            t.set(row, c, null);
                        }
                    }
                } else if (c.type == RealmFieldType.LIST) {
                    for (Object row : t.rows) {
                        Object list = t.get(row, c);
                        if (list instanceof RealmList) {
                            ((RealmList<?>) list).items.removeIf(gone::containsKey);
                        } else if (list instanceof List) {
                            ((List<?>) list).removeIf(gone::containsKey);
                        }
                    }
                }
            }
        }
        changes++;
    }

    synchronized void deleteAll() {
        List<Object> all = new ArrayList<>(owners.keySet());
        delete(all);
    }

    // ---------------------------------------------------------------------------------------------
    // Queries

    /** A field path from a table, "name" or through links "link.name". */
    final class Path {
        final Table[] tables;
        final Column[] columns;

        Path(Table from, String fieldPath) {
            String[] names = fieldPath.split("\\.", -1);
            tables = new Table[names.length];
            columns = new Column[names.length];
            Table t = from;
            for (int i = 0; i < names.length; i++) {
                Column c = t.columns.get(names[i]);
                if (c == null) {
                    throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", names[i], t.name));
                }
                tables[i] = t;
                columns[i] = c;
                if (i < names.length - 1) {
                    if (c.type != RealmFieldType.OBJECT && c.type != RealmFieldType.LIST) {
                        throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of invalid type '%s'.", names[i], t.name, c.type));
                    }
                    t = table(c.target);
                }
            }
        }

        Column last() {
            return columns[columns.length - 1];
        }

        boolean throughLists() {
            for (int i = 0; i < columns.length - 1; i++) {
                if (columns[i].type == RealmFieldType.LIST) return true;
            }
            return false;
        }

        /** The values the path reaches from the object; several when it goes through a list. */
        List<Object> values(Object row) {
            List<Object> current = new ArrayList<>();
            current.add(row);
            for (int i = 0; i < columns.length; i++) {
                List<Object> next = new ArrayList<>();
                for (Object r : current) {
                    Object value = tables[i].get(r, columns[i]);
                    if (i == columns.length - 1) {
                        next.add(value);
                    } else if (columns[i].type == RealmFieldType.LIST) {
                        if (value != null) next.addAll((Collection<?>) value);
                    } else if (value != null) {
                        next.add(value);
                    }
                }
                current = next;
            }
            return current;
        }

        /** The single value of a path without lists; null when a link on the way is null. */
        Object value(Object row) {
            List<Object> values = values(row);
            return values.isEmpty() ? null : values.get(0);
        }
    }

    interface Condition {
        boolean test(Object value);
    }

    synchronized List<Object> select(Table t, List<Path> paths, List<Condition> conditions, Comparator<Object> order) {
        List<Object> result = new ArrayList<>();
        rows:
        for (Object row : t.rows) {
            for (int i = 0; i < paths.size(); i++) {
                boolean any = false;
                for (Object value : paths.get(i).values(row)) {
                    if (conditions.get(i).test(value)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    continue rows;
                }
            }
            result.add(row);
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Schema changes (DynamicRealm)

    synchronized void addColumn(Table t, Column c) {
        if (t.columns.containsKey(c.name)) {
            throw new IllegalArgumentException("Field already exists in '" + t.name + "': " + c.name);
        }
        Column bound = t.type != null ? c.bind(t.type) : c;
        t.columns.put(c.name, bound);
        for (Object row : t.rows) {
            t.set(row, bound, bound.isList() ? new ArrayList<>() : bound.defaultValue());
        }
        changes++;
    }

    synchronized void removeColumn(Table t, String name) {
        Column c = t.columns.get(name);
        if (c == null) {
            throw new IllegalStateException(name + " does not exist.");
        }
        for (Object row : t.rows) {
            t.clear(row, c);
        }
        t.columns.remove(name);
        if (name.equals(t.primaryKey)) {
            t.primaryKey = null;
        }
        changes++;
    }

    synchronized void renameColumn(Table t, String from, String to) {
        Column c = t.columns.get(from);
        if (c == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + t.name + "': " + from);
        }
        if (t.columns.containsKey(to)) {
            throw new IllegalArgumentException("Field already exists in '" + t.name + "': " + to);
        }
        Column renamed = new Column(to, c.type, c.nullable, c.indexed, c.target, null);
        renamed = t.type != null ? renamed.bind(t.type) : renamed;
        List<Object> values = new ArrayList<>();
        for (Object row : t.rows) {
            values.add(t.get(row, c));
            t.clear(row, c);
        }
        LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
        for (Column each : t.columns.values()) {
            columns.put(each == c ? to : each.name, each == c ? renamed : each);
        }
        t.columns.clear();
        t.columns.putAll(columns);
        for (int i = 0; i < t.rows.size(); i++) {
            t.set(t.rows.get(i), renamed, values.get(i));
        }
        if (from.equals(t.primaryKey)) {
            t.primaryKey = to;
        }
        changes++;
    }

    synchronized void setNullable(Table t, String name, boolean nullable) {
        Column c = t.columns.get(name);
        if (c == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + t.name + "': " + name);
        }
        Column changed = new Column(name, c.type, nullable, c.indexed, c.target, c.field);
        t.columns.put(name, changed);
        if (!nullable) {
            for (Object row : t.rows) {
                if (t.get(row, changed) == null) {
                    t.set(row, changed, changed.defaultValue());
                }
            }
        }
        changes++;
    }

    synchronized void setPrimaryKey(Table t, String name) {
        if (name != null) {
            Column c = t.columns.get(name);
            List<Object> keys = new ArrayList<>();
            for (Object row : t.rows) {
                Object key = t.get(row, c);
                for (Object k : keys) {
                    if (same(k, key)) {
                        throw new IllegalStateException("Field '" + name + "' of '" + t.name + "' holds the value " + key + " more than once, so it cannot be the primary key.");
                    }
                }
                keys.add(key);
            }
        }
        t.primaryKey = name;
        changes++;
    }

    // ---------------------------------------------------------------------------------------------

    /** One field of a table. */
    static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final boolean indexed;
        /** Class name linked by OBJECT and LIST columns. */
        final String target;
        /** The model field holding the value, or null when the model class has no such field. */
        final Field field;

        Column(String name, RealmFieldType type, boolean nullable, boolean indexed, String target, Field field) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.indexed = indexed;
            this.target = target;
            this.field = field;
        }

        boolean isList() {
            return type == RealmFieldType.LIST || type.name().endsWith("_LIST");
        }

        String describe() {
            return target != null ? type.name().toLowerCase() + "<" + target + ">" : type.name().toLowerCase() + (nullable ? "?" : "");
        }

        /** This column held by the model's field of the same name, when its type fits. */
        Column bind(Class<?> model) {
            for (Field f : fieldsOf(model)) {
                if (f.getName().equals(name)) {
                    Column natural = columnOf(f);
                    if (natural.type == type && Objects.equals(natural.target, target)) {
                        return new Column(name, type, nullable, indexed, target, f);
                    }
                }
            }
            return new Column(name, type, nullable, indexed, target, null);
        }

        Object defaultValue() {
            if (nullable) return null;
            switch (type) {
                case INTEGER: return 0L;
                case BOOLEAN: return false;
                case STRING: return "";
                case FLOAT: return 0f;
                case DOUBLE: return 0d;
                case DATE: return new Date(0);
                case BINARY: return new byte[0];
                default: return null;
            }
        }
    }

    /** The objects of one class and its schema. */
    final class Table {
        final String name;
        /** The model class, or null for a class only the dynamic schema knows (rows are maps). */
        final Class<?> type;
        final LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
        String primaryKey;
        final ArrayList<Object> rows = new ArrayList<>();
        /** Values of columns the model class has no field for. */
        final IdentityHashMap<Object, HashMap<String, Object>> extras = new IdentityHashMap<>();

        Table(String name, Class<?> type) {
            this.name = name;
            this.type = type;
        }

        Object newObject() {
            if (type == null) {
                return new HashMap<String, Object>();
            }
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + type.getName() + ": a model class needs a constructor without arguments.", e);
            }
        }

        @SuppressWarnings("unchecked")
        Object get(Object row, Column c) {
            if (row instanceof Map && type == null) {
                return ((Map<String, Object>) row).get(c.name);
            }
            if (c.field != null) {
                try {
                    return c.field.get(row);
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not read " + name + "." + c.name, e);
                }
            }
            HashMap<String, Object> values = extras.get(row);
            return values == null ? null : values.get(c.name);
        }

        @SuppressWarnings("unchecked")
        void set(Object row, Column c, Object value) {
            if (value == null && !c.nullable && !c.isList() && c.type != RealmFieldType.OBJECT) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + c.name + "' to null.");
            }
            if (row instanceof Map && type == null) {
                ((Map<String, Object>) row).put(c.name, normalize(c, value));
                return;
            }
            if (c.field != null) {
                try {
                    c.field.set(row, coerce(value, c.field.getType()));
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not write " + name + "." + c.name, e);
                }
                return;
            }
            extras.computeIfAbsent(row, r -> new HashMap<>()).put(c.name, normalize(c, value));
        }

        /** Forgets the value of the column (the model's field gets its type's default). */
        @SuppressWarnings("unchecked")
        void clear(Object row, Column c) {
            if (row instanceof Map && type == null) {
                ((Map<String, Object>) row).remove(c.name);
            } else if (c.field != null) {
                try {
                    c.field.set(row, coerce(null, c.field.getType()));
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not write " + name + "." + c.name, e);
                }
            } else if (extras.get(row) != null) {
                extras.get(row).remove(c.name);
            }
        }

        Object find(Column c, Object key) {
            for (Object row : rows) {
                if (same(get(row, c), key)) {
                    return row;
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        void replaceLinks(IdentityHashMap<Object, Object> moved) {
            for (Column c : columns.values()) {
                if (c.type == RealmFieldType.OBJECT) {
                    for (Object row : rows) {
                        Object value = get(row, c);
                        if (moved.containsKey(value)) {
                            set(row, c, moved.get(value));
                        }
                    }
                } else if (c.type == RealmFieldType.LIST) {
                    for (Object row : rows) {
                        Object value = get(row, c);
                        List<Object> items = value instanceof RealmList ? ((RealmList<Object>) value).items : (List<Object>) value;
                        if (items != null) {
                            items.replaceAll(item -> moved.containsKey(item) ? moved.get(item) : item);
                        }
                    }
                }
            }
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    ? ((Number) a).doubleValue() == ((Number) b).doubleValue()
                    : ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    private static Object normalize(Column c, Object value) {
        if (value instanceof Number) {
            switch (c.type) {
                case INTEGER: return ((Number) value).longValue();
                case FLOAT: return ((Number) value).floatValue();
                case DOUBLE: return ((Number) value).doubleValue();
                default: return value;
            }
        }
        return value;
    }

    static Object coerce(Object value, Class<?> to) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (to == int.class || to == Integer.class) return n.intValue();
            if (to == long.class || to == Long.class) return n.longValue();
            if (to == short.class || to == Short.class) return n.shortValue();
            if (to == byte.class || to == Byte.class) return n.byteValue();
            if (to == float.class || to == Float.class) return n.floatValue();
            if (to == double.class || to == Double.class) return n.doubleValue();
        }
        if (value == null && to.isPrimitive()) {
            // only clear() gets here: the field takes its type's default
            return to == boolean.class ? Boolean.FALSE : to == char.class ? (Object) '\0' : coerce(0, to);
        }
        return value;
    }

    /** The state at the start of a write transaction, restored when it is cancelled. */
    private final class Snapshot {
        private final LinkedHashMap<String, Table> tableSet = new LinkedHashMap<>(tables);
        private final IdentityHashMap<Object, Table> ownerSet = new IdentityHashMap<>(owners);
        private final IdentityHashMap<Table, Object[]> states = new IdentityHashMap<>();

        Snapshot() {
            for (Table t : tables.values()) {
                IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
                for (Object row : t.rows) {
                    values.put(row, save(t, row));
                }
                IdentityHashMap<Object, HashMap<String, Object>> extras = new IdentityHashMap<>();
                for (Map.Entry<Object, HashMap<String, Object>> e : t.extras.entrySet()) {
                    extras.put(e.getKey(), new HashMap<>(e.getValue()));
                }
                states.put(t, new Object[]{new LinkedHashMap<>(t.columns), t.primaryKey, new ArrayList<>(t.rows), values, extras});
            }
        }

        @SuppressWarnings("unchecked")
        private Object[] save(Table t, Object row) {
            if (t.type == null) {
                Map<String, Object> map = (Map<String, Object>) row;
                Object[] saved = new Object[1];
                HashMap<String, Object> copy = new HashMap<>();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    copy.put(e.getKey(), e.getValue() instanceof List ? new Object[]{e.getValue(), new ArrayList<>((List<?>) e.getValue())} : e.getValue());
                }
                saved[0] = copy;
                return saved;
            }
            Field[] fields = fieldsOf(t.type);
            Object[] saved = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                try {
                    Object value = fields[i].get(row);
                    saved[i] = value instanceof RealmList ? new Object[]{value, new ArrayList<>(((RealmList<?>) value).items)} : value;
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not read " + t.name + "." + fields[i].getName(), e);
                }
            }
            return saved;
        }

        @SuppressWarnings("unchecked")
        void restore() {
            tables.clear();
            tables.putAll(tableSet);
            owners = new IdentityHashMap<>(ownerSet);
            for (Map.Entry<Table, Object[]> e : states.entrySet()) {
                Table t = e.getKey();
                Object[] state = e.getValue();
                t.columns.clear();
                t.columns.putAll((Map<String, Column>) state[0]);
                t.primaryKey = (String) state[1];
                t.rows.clear();
                t.rows.addAll((List<Object>) state[2]);
                t.extras.clear();
                t.extras.putAll((Map<Object, HashMap<String, Object>>) state[4]);
                for (Map.Entry<Object, Object[]> row : ((Map<Object, Object[]>) state[3]).entrySet()) {
                    load(t, row.getKey(), row.getValue());
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void load(Table t, Object row, Object[] saved) {
            if (t.type == null) {
                Map<String, Object> map = (Map<String, Object>) row;
                map.clear();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) saved[0]).entrySet()) {
                    map.put(e.getKey(), unpack(e.getValue()));
                }
                return;
            }
            Field[] fields = fieldsOf(t.type);
            for (int i = 0; i < fields.length; i++) {
                try {
                    fields[i].set(row, unpack(saved[i]));
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not write " + t.name + "." + fields[i].getName(), e);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private Object unpack(Object saved) {
            if (saved instanceof Object[]) {
                Object[] list = (Object[]) saved;
                List<Object> items = list[0] instanceof RealmList ? ((RealmList<Object>) list[0]).items : (List<Object>) list[0];
                items.clear();
                items.addAll((List<Object>) list[1]);
                return list[0];
            }
            return saved;
        }
    }
}
