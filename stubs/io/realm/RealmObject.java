/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Base class of the models. Objects are plain Java objects; once stored by
 * Realm.copyToRealmOrUpdate they remember their Realm so that deleteFromRealm can remove them.
 */
package io.realm;

public abstract class RealmObject {
    /** The Realm holding this object; null while it was never stored (unmanaged). */
    transient Realm realm;

    /** Removes this object from its Realm. Needs an open write transaction, like the real one. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.checkInTransaction();
        if (!realm.remove(this)) {
            throw new IllegalStateException("Object has already been deleted from the Realm.");
        }
    }
}
