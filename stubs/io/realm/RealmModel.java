package io.realm;

/** Stand-in for Realm's model marker (Realm's runtime needs native code that does not load here). */
public interface RealmModel {
}
