/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * A to-many link field of a model: a plain list. Queries can follow it ("workplace.workplaceName"
 * matches when any element matches), and copyToRealmOrUpdate stores its RealmObject elements.
 */
package io.realm;

import java.util.ArrayList;

/**
 * Stays a plain list once stored, unlike Realm's managed list, which is backed by the database.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
