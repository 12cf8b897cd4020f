package io.realm;

/** Stand-in for Realm's change listener: told after each committed write. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
