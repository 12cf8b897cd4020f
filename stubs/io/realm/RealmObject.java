package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm's runtime needs native code that does not load here): the
 * base of the stored models. An object a query returned is managed by its store and can be deleted
 * from it.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that holds this object, or null while it is not managed. */
    transient RealmStore realmStore;

    /** Removes this managed object from its store; needs an open write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(this);
        realmStore = null;
    }
}
