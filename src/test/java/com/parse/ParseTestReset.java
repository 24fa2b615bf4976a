package com.parse;

/**
 * Parse keeps static state, and a second Application.onCreate in one JVM would find it already
 * initialized: tests clear it after each run through the SDK's package-private destroy().
 */
public class ParseTestReset {
    public static void reset() {
        // This class sits in com.parse only to reach this package-private call.
        Parse.destroy();
    }
}
