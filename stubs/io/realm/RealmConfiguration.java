/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Identifies an in-memory store (always the default name here, as the app never sets one) and
 * the encryption key that store must be opened with. The key must be 64 bytes, as in Realm.
 * Schema version and deleteRealmIfMigrationNeeded are accepted and kept; with no schema on disk
 * there is never anything to migrate.
 */
package io.realm;

public class RealmConfiguration {
    static final int KEY_LENGTH = 64;
    static final String DEFAULT_NAME = "default.realm";

    final String name;
    final byte[] key;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.key = builder.key;
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final String name = DEFAULT_NAME;
        private byte[] key;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        /** Like Realm, Realm.init(Context) must have been called first. */
        public Builder() {
            Realm.checkInitialized();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException(String.format("The provided key must be %s bytes. Yours was: %s",
                        KEY_LENGTH, key.length));
            }
            this.key = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
