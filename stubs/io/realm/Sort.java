/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Sort order for RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
