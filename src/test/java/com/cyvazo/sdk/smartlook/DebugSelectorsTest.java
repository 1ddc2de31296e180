/*
 * Checks that debug selectors log one line per masked view, named by class and resource entry, and
 * that the log follows the WebView setting. A View registered by instance and a WebView masked by
 * the default class blacklist are both logged on the first frame; once webview recording is
 * enabled, only the registered View is logged. The test ends by turning the flag off and checking
 * the getter.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugSelectorsTest {

    private static String selectorsLog() {
        // Reads the messages under the Recorder tag, then clears the log, so each check sees only
        // the lines written since the previous one.
        String log = ShadowLog.getLogsForTag("Recorder").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        ShadowLog.clear();
        return log;
    }

    @Test
    public void debugSelectorsLogTheMaskedViews() throws Exception {
        LinearLayout screen = Frames.screen();
        View named = Frames.add(screen, new View(screen.getContext()));
        named.setId(android.R.id.text1);
        screen.addView(new WebView(screen.getContext()));
        Smartlook.registerBlacklistedView(named);
        Smartlook.debugSelectors(true);
        assertTrue(Smartlook.isDebugSelectorsEnabled());
        Smartlook.initIrregular("key", (Activity) screen.getContext());

        Frames.recordLastFrame(1);
        String log = selectorsLog();
        assertTrue(log, log.contains("Masked View#text1 ["));
        assertTrue(log, log.contains("Masked WebView ["));

        Smartlook.enableWebviewRecording(true);
        Smartlook.startRecording();
        Frames.recordLastFrame(2);
        log = selectorsLog();
        assertTrue(log, log.contains("Masked View#text1 ["));
        assertFalse(log, log.contains("WebView"));

        Smartlook.debugSelectors(false);
        assertFalse(Smartlook.isDebugSelectorsEnabled());
    }
}
