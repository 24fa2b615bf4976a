/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * The result of a query: a read-only snapshot of the matching objects taken when the query ran.
 * sort(...) returns a NEW sorted RealmResults and leaves this one unchanged, as Realm does.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Stable sort by a field (or to-one link path); ascending puts nulls first. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field[] chain = ModelFields.path(clazz, fieldName);
        for (Field f : chain) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                throw new IllegalArgumentException("Cannot sort on a list field: " + fieldName);
            }
        }
        if (ModelFields.linkTarget(chain[chain.length - 1]) != null) {
            throw new IllegalArgumentException("Cannot sort on a link field: " + fieldName);
        }
        Comparator<E> byField = Comparator.comparing(obj -> valueAt(obj, chain), ModelFields::compare);
        List<E> sorted = new ArrayList<>(items);
        sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(realm, clazz, sorted);
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(items.size() - 1);
    }

    /** Deletes every object of this result from the Realm; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        // The snapshot still holds the deleted objects afterwards, while a live Realm result would
        // then be empty.
        for (E obj : items) {
            deleted |= realm.remove(obj);
        }
        return deleted;
    }

    private static Object valueAt(Object obj, Field[] chain) {
        List<Object> values = new ArrayList<>();
        ModelFields.collect(obj, chain, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }
}
