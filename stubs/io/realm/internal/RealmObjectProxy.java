package io.realm.internal;

/**
 * Stand-in for the interface of the proxy classes Realm generates for managed objects. This
 * in-memory Realm keeps the model objects themselves, so no object is a proxy.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
