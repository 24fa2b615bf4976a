/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Whether RealmQuery string conditions respect letter case.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
