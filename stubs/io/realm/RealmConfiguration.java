package io.realm;

/**
 * Stand-in for Realm's configuration (Realm's runtime needs native code that does not load here).
 * Each configuration built holds its own in-memory store.
 */
public class RealmConfiguration {

    final RealmStore store = new RealmStore();

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        /** There is no schema on disk to migrate, so nothing is ever deleted for a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
