/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * One in-memory store per configuration name lives for the life of the process: every
 * getInstance with that configuration returns the same Realm and sees the same data. The store
 * remembers the key it was first opened with; opening it with another key throws. Objects are kept
 * per class in insertion order; the stored object is the very instance passed in (or the existing
 * one with the same @PrimaryKey, updated in place). Writes need beginTransaction/commitTransaction;
 * as in Realm, one thread writes at a time and another thread's beginTransaction waits for it.
 * Tests reset data with Realm.deleteRealm(configuration).
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Realm> STORES = new HashMap<>();
    private static boolean initialized;

    private final byte[] key;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Thread writer;

    private Realm(byte[] key) {
        this.key = key;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    static synchronized void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    /** The process-wide store for this configuration, created empty on first use. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Realm realm = STORES.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration.key);
            STORES.put(configuration.name, realm);
        } else if (!Arrays.equals(realm.key, configuration.key)) {
            throw new IllegalArgumentException("Realm '" + configuration.name
                    + "' cannot be opened: it was created with a different encryption key");
        }
        return realm;
    }

    /**
     * Drops the store for this configuration (data, key, open transaction). The next getInstance
     * starts empty and may use any key; Realm instances obtained earlier must not be used again.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Always returns true, even when no store existed, and never checks for open instances;
        // Realm throws IllegalStateException while any instance of that file is still open.
        Realm removed = STORES.remove(configuration.name);
        if (removed != null) {
            synchronized (removed) {
                removed.tables.clear();
                removed.writer = null;
                removed.notifyAll();
            }
        }
        return true;
    }

    public synchronized void beginTransaction() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        writer = Thread.currentThread();
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        writer = null;
        notifyAll();
    }

    /** No-op: the data stays for the life of the process. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("A non-null class must be provided");
        }
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object, or updates the stored object with the same @PrimaryKey (compared with
     * equals) from its fields, and returns the stored object. Linked objects and RealmList elements
     * are stored the same way first. A class without @PrimaryKey is simply inserted (the real Realm
     * refuses to update such a class).
     */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        @SuppressWarnings("unchecked")
        E stored = (E) upsert(object, new IdentityHashMap<>());
        return stored;
    }

    synchronized void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A copy of the stored objects of this class, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> objects(Class<E> clazz) {
        return new ArrayList<>((List<E>) table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** Removes this exact object; false when it is not stored here. */
    synchronized boolean remove(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private RealmObject upsert(RealmObject object, Map<RealmObject, RealmObject> done) {
        if (done.containsKey(object)) {
            return done.get(object);
        }
        done.put(object, object);
        List<Field> fields = ModelFields.persisted(object.getClass());
        for (Field f : fields) {
            Object value = ModelFields.get(f, object);
            if (value instanceof RealmObject) {
                ModelFields.set(f, object, upsert((RealmObject) value, done));
            } else if (value instanceof RealmList) {
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) {
                        list.set(i, upsert((RealmObject) list.get(i), done));
                    }
                }
            }
        }
        List<RealmObject> table = table(object.getClass());
        RealmObject stored = find(table, object);
        if (stored == null) {
            table.add(object);
            object.realm = this;
            stored = object;
        } else if (stored != object) {
            for (Field f : fields) {
                ModelFields.set(f, stored, ModelFields.get(f, object));
            }
        }
        done.put(object, stored);
        return stored;
    }

    /** The stored object that is this one, or has the same primary key; null if none. */
    private static RealmObject find(List<RealmObject> table, RealmObject object) {
        for (RealmObject candidate : table) {
            if (candidate == object) {
                return candidate;
            }
        }
        Field primaryKey = ModelFields.primaryKey(object.getClass());
        if (primaryKey != null) {
            Object id = ModelFields.get(primaryKey, object);
            for (RealmObject candidate : table) {
                if (Objects.equals(ModelFields.get(primaryKey, candidate), id)) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
