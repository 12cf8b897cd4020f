/*
 * Keeps each class's objects in memory only, so nothing outlives the process, unlike Realm's file
 * on disk; as in Realm, one thread at a time holds the write transaction.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the stand-in for Realm (its runtime needs native code that does not load here): the
 * objects of one Realm configuration, kept in memory by class in insertion order. One write
 * transaction at a time, across threads.
 */
final class RealmStore {

    private final Map<Class<?>, List<RealmModel>> objects = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> beforeTransaction;

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        beforeTransaction = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : objects.entrySet()) {
            beforeTransaction.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    /**
     * Only the per-class lists are put back: changes made during the transaction to the fields of
     * objects already stored stay, whereas Realm discards every change of a cancelled transaction.
     */
    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            objects.clear();
            objects.putAll(beforeTransaction);
        }
        writeLock.unlock();
    }

    void commitTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Stores a copy of the object: later changes to the object passed in do not reach the store. */
    synchronized void insert(RealmModel object) {
        RealmModel copy = copyOf(object);
        if (copy instanceof RealmObject) {
            ((RealmObject) copy).realmStore = this;
        }
        List<RealmModel> list = objects.get(copy.getClass());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(copy.getClass(), list);
        }
        list.add(copy);
    }

    synchronized void remove(RealmModel object) {
        List<RealmModel> list = objects.get(object.getClass());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return;
                }
            }
        }
    }

    /** The stored objects of the class, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        List<RealmModel> list = objects.get(clazz);
        List<E> result = new ArrayList<>();
        if (list != null) {
            for (RealmModel object : list) {
                result.add((E) object);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        try {
            Class<?> clazz = object.getClass();
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    /** The value of the named field of the object (the field of the model class or a superclass). */
    static Object fieldValue(Object object, String fieldName) {
        // An unknown field name fails only when a stored object is checked, so a query on a class
        // with no stored objects never throws; Realm rejects the name when the query condition is
        // added.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' does not exist in class " + object.getClass().getSimpleName());
    }
}
