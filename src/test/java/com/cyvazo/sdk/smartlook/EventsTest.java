/*
 * Checks which events and session fields a recording uploads. Before each test the SDK is set up
 * with a key. The test then tracks through the Smartlook facade, runs one start-and-stop recording
 * against a local BackendServer, and reads the JSON the server kept for the current session id.
 * upload() does the record-and-wait step, and events() narrows its result to the event array. The
 * assertions pin down property merging, immutable global properties, timed-event bookkeeping,
 * navigation events, and the user and referrer fields.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import backend.BackendServer;

import com.cyvazo.sdk.smartlook.util.SessionState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tests share one set-up SDK; each reads what one upload brought the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs before every test, so each one starts from an SDK set up with a non-empty key;
     * SetupTest expects startRecording to do nothing without such a setup.
     */
    @Before
    public void setUp() throws Exception {
        Smartlook.setup("key");
    }

    private static BackendServer.Received upload() throws Exception {
        try (BackendServer server = new BackendServer()) {
            // The property is set before recording starts, so the upload made when stopRecording
            // runs reaches this server's loopback port.
            System.setProperty("smartlook.server", server.getUrl());
            Smartlook.startRecording();
            Smartlook.stopRecording();
            // Waits up to ten seconds for one upload under the current session id. If no upload
            // arrives, it returns null, and the caller's field access then throws and fails the
            // test.
            return server.await(SessionState.getSession().getId(), 1);
        }
    }

    private static JSONArray events() throws Exception {
        return upload().events;
    }

    @Test
    public void customEventsCarryTheirOwnAndTheGlobalProperties() throws Exception {
        Smartlook.setGlobalEventProperty("plan", "pro", false);
        Smartlook.trackCustomEvent("purchase", "{\"plan\":\"basic\",\"sum\":3}");
        // The properties text here is not JSON, and the count of exactly one event below expects
        // this call to send nothing.
        Smartlook.trackCustomEvent("x", "not json");

        JSONArray events = events();
        assertEquals(1, events.length());
        JSONObject event = events.getJSONObject(0);
        assertEquals("purchase", event.getString("name"));
        assertEquals("custom", event.getString("type"));
        // The global plan "pro" replaces the event's own plan "basic", while the event's sum 3 is
        // kept, so a global property is expected to override an event property of the same name.
        assertEquals("pro", event.getJSONObject("properties").getString("plan"));
        assertEquals(3, event.getJSONObject("properties").getInt("sum"));
    }

    @Test
    public void immutableGlobalPropertiesNeverChange() throws Exception {
        // Tier is first set immutably to gold. The later mutable "free", the immutable JSON
        // "free", the single removal and removeAll are then all expected to leave it as gold.
        Smartlook.setGlobalEventProperty("tier", "gold", true);
        Smartlook.setGlobalEventProperty("tier", "free", false);
        // Seats 2 is a new key set immutably here, so it survives removeAll below, while the
        // mutable plan set after it is cleared.
        Smartlook.setGlobalEventProperties("{\"tier\":\"free\",\"seats\":2}", true);
        Smartlook.removeGlobalEventProperty("tier");
        Smartlook.setGlobalEventProperty("plan", "pro", false);
        Smartlook.removeAllGlobalEventProperties();
        Smartlook.trackCustomEvent("a");

        JSONObject properties = events().getJSONObject(0).getJSONObject("properties");
        assertEquals("gold", properties.getString("tier"));
        assertEquals(2, properties.getInt("seats"));
        assertFalse(properties.has("plan"));
    }

    @Test
    public void timedEventsAreStoppedOrCancelledOnce() throws Exception {
        // The start call returns an id that stop and cancel take back. The start properties a=1
        // are expected to merge with the stop properties b=2 in one event.
        String load = Smartlook.startTimedCustomEvent("load", new JSONObject("{\"a\":1}"));
        Smartlook.stopTimedCustomEvent(load, new JSONObject("{\"b\":2}"));
        // A second stop of the same id and a stop of an unknown id are expected to add nothing,
        // which the count of two events checks.
        Smartlook.stopTimedCustomEvent(load);
        // Cancelling with reason "offline" is expected to still send the "send" event, carrying
        // the reason as a property.
        Smartlook.cancelTimedCustomEvent(Smartlook.startTimedCustomEvent("send"), "offline");
        Smartlook.stopTimedCustomEvent("unknown");

        JSONArray events = events();
        assertEquals(2, events.length());
        JSONObject stopped = events.getJSONObject(0);
        assertEquals("timed", stopped.getString("type"));
        assertEquals(1, stopped.getJSONObject("properties").getInt("a"));
        assertEquals(2, stopped.getJSONObject("properties").getInt("b"));
        // Duration is only checked to be non-negative, because start and stop run back to back.
        assertTrue(stopped.getJSONObject("properties").getLong("duration") >= 0);
        assertEquals("send", events.getJSONObject(1).getString("name"));
        assertEquals("offline", events.getJSONObject(1).getJSONObject("properties").getString("reason"));
    }

    @Test
    public void navigationEventsCarryTheirTypeAndViewState() throws Exception {
        // The name "Home" is expected to become the event name, with type "activity" and viewState
        // "start" placed in its properties.
        Smartlook.trackNavigationEvent("Home", "start");

        JSONObject event = events().getJSONObject(0);
        assertEquals("Home", event.getString("name"));
        assertEquals("navigation", event.getString("type"));
        assertEquals("activity", event.getJSONObject("properties").getString("type"));
        assertEquals("start", event.getJSONObject("properties").getString("viewState"));
    }

    @Test
    public void theUserAndTheReferrerGoWithTheSession() throws Exception {
        Bundle properties = new Bundle();
        properties.putString("plan", "pro");
        Smartlook.setUserIdentifier("u-1", properties);
        // A later identifier whose properties are not JSON is expected to be ignored entirely,
        // leaving visitorId u-1 and its Bundle property plan.
        Smartlook.setUserIdentifier("u-2", "not json");
        Smartlook.setReferrer("r", "s");

        JSONObject fields = upload().fields;
        assertEquals("u-1", fields.getString("visitorId"));
        assertEquals("pro", fields.getJSONObject("sessionProperties").getString("plan"));
        assertEquals("r", fields.getString("referrer"));
        assertEquals("s", fields.getString("source"));
    }
}
