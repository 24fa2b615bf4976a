/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Reflection helpers shared by the stand-in: the persisted fields of a model class (private ones
 * and superclass ones included), its @PrimaryKey field, field paths such as
 * "location.districtName" or "workplace.workplaceName" (through a RealmList), and value ordering.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class ModelFields {
    private ModelFields() {
    }

    /** Instance fields of the model class and its superclasses up to (not including) RealmObject. */
    static List<Field> persisted(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Fields marked @Ignore are kept here, unlike Realm, which does not persist them.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : persisted(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Resolves a dotted path against a model class, one field per segment. */
    static Field[] path(Class<?> type, String path) {
        String[] names = path.split("\\.", -1);
        Field[] chain = new Field[names.length];
        Class<?> current = type;
        for (int i = 0; i < names.length; i++) {
            if (current == null) {
                throw new IllegalArgumentException("'" + names[i - 1] + "' in '" + path + "' is not a link");
            }
            chain[i] = find(current, names[i], path);
            current = linkTarget(chain[i]);
        }
        return chain;
    }

    /** The model class a field links to: its own type or a RealmList's element type; else null. */
    static Class<?> linkTarget(Field field) {
        if (RealmObject.class.isAssignableFrom(field.getType())) {
            return field.getType();
        }
        if (RealmList.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType) {
            Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return element instanceof Class ? (Class<?>) element : null;
        }
        return null;
    }

    /** Adds the values at the end of the path; a list fans out, a null link adds nothing. */
    static void collect(Object obj, Field[] chain, int index, List<Object> out) {
        Object value = get(chain[index], obj);
        if (index == chain.length - 1) {
            out.add(value);
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element != null) {
                    collect(element, chain, index + 1, out);
                }
            }
        } else if (value != null) {
            collect(value, chain, index + 1, out);
        }
    }

    /** Boxed form of a field type, with every numeric type as Number, for type checks. */
    static Class<?> kindOf(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.class;
        }
        if (type.isPrimitive() && type != char.class || Number.class.isAssignableFrom(type)) {
            return Number.class;
        }
        return type;
    }

    /** Orders Strings, Numbers, Dates and Booleans; null sorts first. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static Field find(Class<?> type, String name, String path) {
        for (Field f : persisted(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field path '" + path + "': no field '" + name
                + "' in " + type.getSimpleName());
    }
}
