/*
 * Checks two diagnostics switches through the facade: debug logging aspects decide whether calls
 * are logged under the Smartlook tag, and Crashlytics receives the dashboard URL only after it is
 * enabled.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Smartlook").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void debugLoggingAspectsChooseWhatIsLogged() {
        Smartlook.trackCustomEvent("off");
        assertFalse(logged("trackCustomEvent() called"));

        // With aspect 3 enabled the call is expected in the log; the empty list that follows turns
        // it off again, because DebugLogger.setAspects replaces the whole set.
        Smartlook.debugLoggingAspects(List.of(3));
        Smartlook.trackCustomEvent("a");
        assertTrue(logged("trackCustomEvent() called with: eventName = [a]"));

        Smartlook.debugLoggingAspects(Collections.emptyList());
        Smartlook.trackCustomEvent("b");
        assertFalse(logged("trackCustomEvent() called with: eventName = [b]"));
    }

    @Test
    public void crashlyticsGetsTheDashboardUrlOnceEnabled() throws Exception {
        Smartlook.enableCrashlytics(false);
        Smartlook.setup("key");
        assertFalse(FirebaseCrashlytics.getInstance().customKeys.containsKey("dashboard_session_url"));

        // Enabling after setup reports at once, because a session with its play URL already
        // exists.
        Smartlook.enableCrashlytics(true);
        assertEquals(Smartlook.getDashboardSessionUrl(), FirebaseCrashlytics.getInstance().customKeys.get("dashboard_session_url"));
    }
}
