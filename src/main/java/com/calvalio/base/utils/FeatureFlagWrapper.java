/*
 * Both methods read System properties on every call, so a value set while running takes effect at
 * once.
 */
package com.calvalio.base.utils;

/** Feature flags: the Java system property named by the flag where set, else the default. */
public final class FeatureFlagWrapper {

    public static int getInt(String key, int defaultValue) {
        // The default comes back when the property is unset or is not a number Integer.decode
        // accepts; "0x10" gives 16.
        return Integer.getInteger(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        // A set value other than "true", ignoring case, gives false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
