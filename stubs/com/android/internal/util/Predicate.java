/*
 * Stand-in for the framework's hidden interface com.android.internal.util.Predicate.
 * SDK 35's android-all (Robolectric's Android runtime) no longer contains it, but Fresco 1.3.0
 * implements it and needs it when Fresco.initialize runs at the app's start; without it that call
 * throws NoClassDefFoundError.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
