package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm (its runtime needs native code that does not load here): a database of model
 * objects kept in memory for the life of the process, one store per configuration. Objects are
 * stored as copies and changed or deleted inside write transactions; queries find them by class
 * and field values. Each thread has one instance per configuration, counted by
 * getDefaultInstance and close. Change listeners hear of each commit on their own thread's looper.
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<List<Realm>> threadInstances = ThreadLocal.withInitial(ArrayList::new);
    private static final List<Realm> openInstances = new CopyOnWriteArrayList<>();

    private final RealmConfiguration configuration;
    private int referenceCount;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final class Listener {
        final RealmChangeListener<Realm> listener;
        final Handler handler;

        Listener(RealmChangeListener<Realm> listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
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
            if (applicationContext == null || defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        for (Realm realm : threadInstances.get()) {
            if (realm.configuration == configuration) {
                realm.referenceCount++;
                return realm;
            }
        }
        Realm realm = new Realm(configuration);
        realm.referenceCount = 1;
        threadInstances.get().add(realm);
        openInstances.add(realm);
        return realm;
    }

    RealmStore store() {
        return configuration.store;
    }

    void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        store().beginTransaction();
    }

    /** Ends the write transaction; every instance of this configuration tells its listeners. */
    public void commitTransaction() {
        checkIfValid();
        store().commitTransaction();
        for (Realm realm : openInstances) {
            if (realm.configuration == configuration) {
                realm.notifyListeners();
            }
        }
    }

    /** Ends the write transaction, putting back the objects the store held when it began. */
    public void cancelTransaction() {
        checkIfValid();
        store().cancelTransaction();
    }

    public boolean isInTransaction() {
        return store().isInTransaction();
    }

    /** Stores a copy of the object. */
    public void insert(RealmModel object) {
        checkIfValid();
        store().checkInTransaction();
        store().insert(object);
    }

    /**
     * Stores a copy of the object, unless it is one the store holds: that one is already updated in
     * place (the models have no primary key, so nothing else is replaced).
     */
    public void insertOrUpdate(RealmModel object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realmStore != store()) {
            insert(object);
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        listeners.add(new Listener(listener, new Handler(looper)));
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        for (Listener l : listeners) {
            if (l.listener == listener) {
                listeners.remove(l);
            }
        }
    }

    /** Unmanaged copies of the objects: they stay usable after this instance is closed. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copyOf(object));
        }
        return copies;
    }

    private void notifyListeners() {
        for (final Listener l : listeners) {
            l.handler.post(() -> {
                if (!isClosed()) {
                    l.listener.onChange(this);
                }
            });
        }
    }

    public boolean isClosed() {
        return referenceCount <= 0;
    }

    /** Gives back one reference; the instance closes when the last one is given back. */
    @Override
    public void close() {
        if (isClosed()) {
            return;
        }
        referenceCount--;
        if (referenceCount == 0) {
            if (store().isInTransaction()) {
                // an open write transaction ends here; what it already changed stays
                store().commitTransaction();
            }
            listeners.clear();
            threadInstances.get().remove(this);
            openInstances.remove(this);
        }
    }
}
