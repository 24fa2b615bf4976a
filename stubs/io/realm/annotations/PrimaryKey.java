/*
 * Small in-memory stand-in for Realm (Realm's native library does not load on a desktop JVM).
 * Marks the field that Realm.copyToRealmOrUpdate uses to find an existing object to update.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
