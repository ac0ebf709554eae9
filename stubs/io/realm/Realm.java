/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.Realm: opening a Realm file from a configuration (running its
 * migration when the schema version went up), queries, write transactions, and creating, copying
 * and deleting objects. Objects created or copied in are stored at once; queries see them.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Realm extends BaseRealm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static ExecutorService asyncWrites;

    /** The work of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(MemoryStore store, RealmConfiguration configuration) {
        super(store, configuration);
    }

    /**
     * Keeps the application context (Realm files go to its files dir) and sets a default
     * configuration ("default.realm", any model class) when none is set. The latest context wins.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Each call here replaces the kept context, while Realm Java records the context only on
        // the first call to init and ignores later calls.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** Opens the Realm file of the configuration; its migration runs when the schema version went up. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call builds a new Realm object here, unlike Realm Java, which hands back its
        // cached, reference-counted instance for the same thread and configuration.
        return new Realm(MemoryStore.open(configuration), configuration);
    }

    @Override
    public void beginTransaction() {
        checkIfValid();
        Looper looper = Looper.myLooper();
        if (!configuration.allowWritesOnUiThread && looper != null && looper == Looper.getMainLooper()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        super.beginTransaction();
    }

    /** Runs the transaction and commits it; if it throws, every change it made is undone. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm; the callbacks run on this
     * thread's Looper afterwards.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper and you provided a callback, we need a Handler to invoke your callback");
        }
        final Handler handler = looper != null ? new Handler(looper) : null;
        final RealmConfiguration config = configuration;
        final Future<?> future = asyncWrites().submit(() -> {
            Throwable failure = null;
            Realm realm = Realm.getInstance(config);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            final Throwable error = failure;
            if (handler == null) {
                return;
            }
            if (error == null) {
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } else if (onError != null) {
                handler.post(() -> onError.onError(error));
            } else {
                handler.post(() -> {
                    throw new RealmException("Async transaction failed", error);
                });
            }
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }
        };
    }

    private static synchronized ExecutorService asyncWrites() {
        if (asyncWrites == null) {
            // All async writes here queue on one shared daemon thread, where Realm Java runs them
            // on its own thread-pool executor.
            asyncWrites = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "RealmAsyncTransaction");
                thread.setDaemon(true);
                return thread;
            });
        }
        return asyncWrites;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, store.tableFor(clazz), false);
    }

    /** A new stored object with the model's default values; its class must have no primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        return (E) store.createObject(store.tableFor(clazz), false, null);
    }

    /** A new stored object with the given primary key value. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        return (E) store.createObject(store.tableFor(clazz), true, primaryKeyValue);
    }

    /** Stores a copy of the object, updating the stored one with the same primary key value if any. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        checkNotNull(object);
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkWrite();
        store.deleteAll();
    }

    private void checkWrite() {
        checkIfValid();
        store.checkWriter("Changing Realm data can only be done from inside a transaction.");
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
