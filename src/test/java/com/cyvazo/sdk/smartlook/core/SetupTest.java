/*
 * Checks setup and recording, both on the facade and on a fresh SmartlookCore, against a local
 * BackendServer. A null or empty key is expected to leave nothing set up, and only the first valid
 * setup counts. The requested fps is expected to be bounded, events tracked before setup are
 * expected to be dropped, and stopping the last started activity is expected to upload frames.
 */
package com.cyvazo.sdk.smartlook.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import backend.BackendServer;

import com.cyvazo.sdk.smartlook.Smartlook;
import com.cyvazo.sdk.smartlook.util.SessionState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Test
    public void setupThenStartAndStopRecording() throws Exception {
        Smartlook.setup("");
        Smartlook.startRecording();
        // With an empty key, setup is expected to be refused, so startRecording has nothing to
        // start.
        assertFalse(Smartlook.isRecording());

        Smartlook.setup("key");
        // Setup alone is expected not to start recording.
        assertFalse(Smartlook.isRecording());
        Smartlook.startRecording();
        assertTrue(Smartlook.isRecording());
        Smartlook.stopRecording();
        assertFalse(Smartlook.isRecording());
    }

    @Test
    public void setupRefusesNoKeyBoundsFpsAndRunsOnce() throws Exception {
        try (BackendServer server = new BackendServer()) {
            System.setProperty("smartlook.server", server.getUrl());
            SmartlookCore core = new SmartlookCore();
            // Tracked before any setup; the zero-event assertion below expects it to be dropped.
            core.trackCustomEvent("tracked before setup");
            core.setupAndStartRecording(null, false, 5);
            core.setupAndStartRecording("", false, 5);
            assertFalse(core.isSetUp());

            core.setupAndStartRecording("key", true, 30);
            // This second setup with key "other" is expected to be ignored, which the apiKey check
            // against "key" confirms.
            core.setupAndStartRecording("other", false, null);
            assertTrue(core.isRecording());
            // The recorder is reached directly within the package to stop and upload without going
            // through the facade.
            core.recorder.stop();
            BackendServer.Received received = server.await(SessionState.getSession().getId(), 1);
            JSONObject fields = received.fields;
            assertEquals("key", fields.getString("apiKey"));
            assertTrue(fields.getBoolean("experimental"));
            // Requesting 30 fps yields 2, so the rate is expected to be capped at 2.
            assertEquals(2, fields.getInt("fps"));
            assertEquals(0, received.events.length());
        }
    }

    @Test
    public void uploadsWhenTheLastStartedActivityStops() throws Exception {
        try (BackendServer server = new BackendServer()) {
            System.setProperty("smartlook.server", server.getUrl());
            SmartlookCore core = new SmartlookCore();
            core.initPassive("key", false, null);
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            core.recorder.start();
            // Idling the main looper runs posted work so frames exist before the activity stops.
            shadowOf(getMainLooper()).idle();
            // Pausing and stopping the only started activity is expected to trigger the upload on
            // its own; stopRecording is never called.
            activity.pause().stop();
            assertTrue(server.await(SessionState.getSession().getId(), 1).frames.length() > 0);
        }
    }
}
