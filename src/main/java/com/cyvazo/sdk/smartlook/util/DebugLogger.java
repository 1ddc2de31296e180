package com.cyvazo.sdk.smartlook.util;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Debug logging by aspect: a message is written only while its aspect is enabled.
 */
public final class DebugLogger {

    private static volatile Set<Integer> aspects = Collections.emptySet();

    private DebugLogger() {
    }

    public static void log(int aspect, String tag, String message) {
        // Nothing is written unless setAspects enabled this aspect.
        if (aspects.contains(aspect)) {
            Log.d(tag, message);
        }
    }

    /**
     * Replaces the enabled aspects; null or an empty list turns these logs off.
     */
    public static void setAspects(List<Integer> enabled) {
        // Copied, so later changes to the caller's list have no effect, and swapped whole for
        // readers on other threads.
        aspects = enabled == null ? Collections.emptySet() : new HashSet<>(enabled);
    }
}
