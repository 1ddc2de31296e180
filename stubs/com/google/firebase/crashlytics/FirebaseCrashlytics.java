// Stand-in for the app's Crashlytics, which the registries here don't serve; tests only.
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the custom keys that it is given.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * The custom keys given, for a test to read.
     */
    public final Map<String, String> customKeys = new ConcurrentHashMap<>();

    /**
     * Unlike Firebase, needs no initialised FirebaseApp.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
