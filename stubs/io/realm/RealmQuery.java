/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * A query builder evaluated against every stored object of one class. Conditions are ANDed;
 * or() starts a new OR-branch, so AND binds tighter than OR (a.b.or().c means (a AND b) OR c);
 * beginGroup()/endGroup() nest. Field paths may follow links and RealmLists (any element matches).
 * A null field value matches no condition except equalTo(field, null).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    /** A group is a list of OR-branches; each branch is a list of ANDed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, String.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, Number.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, Boolean.class, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        boolean sensitive = casing != Case.INSENSITIVE;
        // Lower-casing with Locale.ROOT folds all Unicode letters, while Realm's case-insensitive
        // matching covers only Latin-1 characters.
        String needle = value == null || sensitive ? value : value.toLowerCase(Locale.ROOT);
        return add(fieldName, String.class, v -> v != null && needle != null
                && (sensitive ? (String) v : ((String) v).toLowerCase(Locale.ROOT)).contains(needle));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return range(fieldName, Date.class, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return range(fieldName, Date.class, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return range(fieldName, Date.class, value, c -> c < 0);
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.peek();
        if (branch().isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        List<List<Predicate<Object>>> group = checkComplete(groups.pop());
        branch().add(obj -> matches(group, obj));
        return this;
    }

    /** A snapshot of the objects matching now, in insertion order. */
    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("Missing endGroup()");
        }
        List<List<Predicate<Object>>> root = checkComplete(groups.peek());
        List<E> found = new ArrayList<>();
        for (E obj : realm.objects(clazz)) {
            if (matches(root, obj)) {
                found.add(obj);
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    /** The first match (the stored object itself), or null when nothing matches. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> equal(String fieldName, Class<?> kind, Object value) {
        return add(fieldName, kind, v -> v == null || value == null ? v == value : ModelFields.compare(v, value) == 0);
    }

    private RealmQuery<E> range(String fieldName, Class<?> kind, Object value, IntPredicate test) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required for a comparison on '" + fieldName + "'");
        }
        return add(fieldName, kind, v -> v != null && test.test(ModelFields.compare(v, value)));
    }

    /** Adds a condition that holds when any value at the end of the path passes the test. */
    private RealmQuery<E> add(String fieldName, Class<?> kind, Predicate<Object> test) {
        Field[] chain = ModelFields.path(clazz, fieldName);
        Class<?> leaf = chain[chain.length - 1].getType();
        if (ModelFields.kindOf(leaf) != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type " + leaf.getSimpleName()
                    + " and cannot be compared with a " + kind.getSimpleName());
        }
        branch().add(obj -> {
            List<Object> values = new ArrayList<>();
            ModelFields.collect(obj, chain, 0, values);
            return values.stream().anyMatch(test);
        });
        return this;
    }

    private List<Predicate<Object>> branch() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static List<List<Predicate<Object>>> checkComplete(List<List<Predicate<Object>>> group) {
        if (group.size() > 1 && group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing right-hand side of OR");
        }
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object obj) {
        for (List<Predicate<Object>> branch : group) {
            if (branch.stream().allMatch(c -> c.test(obj))) {
                return true;
            }
        }
        return false;
    }
}
