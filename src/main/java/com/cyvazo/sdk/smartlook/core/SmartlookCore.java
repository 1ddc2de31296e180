/*
 * Holds the single SDK instance. A synchronized setup validates the key, registers the Recorder
 * for Activity callbacks, clamps fps, creates a session with its play URL and may start recording.
 * Events are built under the instance lock, merged with the global properties and appended to the
 * session; upload() moves the pending frames and events into one JSON body and posts it on a
 * single background thread. Masking settings go straight into the Recorder's fields, and region
 * picks the server for the play URL and for uploads. Before setup, events are dropped and upload()
 * does nothing.
 */
package com.cyvazo.sdk.smartlook.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyvazo.sdk.smartlook.SmartlookApi;
import com.cyvazo.sdk.smartlook.util.DebugLogger;
import com.cyvazo.sdk.smartlook.util.Session;
import com.cyvazo.sdk.smartlook.util.SessionState;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's core: setup, the session and its uploads, events and their properties. What is
 * captured and masked is the {@link Recorder}'s.
 */
public final class SmartlookCore implements SmartlookApi {

    private static final String TAG = SmartlookCore.class.getSimpleName();
    public static final String EU_SERVER = "https://eu.cyvazo.com";
    public static final String US_SERVER = "https://us.cyvazo.com";
    /**
     * Indexed by region, which is why changeServer accepts only 0 and 1.
     */
    private static final String[] SERVERS = {EU_SERVER, US_SERVER};
    private static final SmartlookCore INSTANCE = new SmartlookCore();

    final Recorder recorder = new Recorder(this);
    /**
     * A single thread, so uploads are sent one at a time in the order upload() queued them.
     */
    private final ExecutorService uploads = Executors.newSingleThreadExecutor();
    /**
     * Keeps insertion order, though merge copies into a HashMap, so the event properties do not
     * keep it.
     */
    private final Map<String, Object> globalProperties = new LinkedHashMap<>();
    /**
     * Keys that were set with immutable true; later sets and removals skip them.
     */
    private final Set<String> immutableKeys = new HashSet<>();
    private final Map<String, TimedEvent> timedEvents = new HashMap<>();
    /**
     * Non-null once setup has succeeded; isSetUp, setup and track all test it.
     */
    private volatile String key;
    private boolean experimental;
    volatile int fps;
    private volatile int region;
    private volatile String visitorId;
    private volatile JSONObject sessionProperties;
    private volatile boolean crashlytics;

    /**
     * start is System.currentTimeMillis() at start, so finishTimed can subtract it to get the
     * duration.
     */
    private record TimedEvent(String name, long start, JSONObject properties) {
    }

    SmartlookCore() {
    }

    public static SmartlookCore getInstance() {
        return INSTANCE;
    }

    public static Recorder getRecorder() {
        return INSTANCE.recorder;
    }

    /**
     * Synchronized so two concurrent setups cannot both pass the key check; key is assigned only
     * after the session exists, so isSetUp cannot report true before it does.
     */
    private synchronized void setup(String apiKey, Activity activity, boolean experimentalFlag, Integer requestedFps, boolean start) {
        if (apiKey == null || apiKey.isEmpty()) {
            Log.w(TAG, "Setup refused: no API key");
            return;
        }
        if (key != null) {
            Log.w(TAG, "Setup ignored: the SDK is set up already");
            return;
        }
        // Without an Activity, the Application comes from the hidden
        // ActivityThread.currentApplication through reflection; if that fails, no lifecycle
        // callbacks are registered and no Activity is followed.
        Application application = activity != null ? activity.getApplication() : currentApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(recorder);
        }
        if (activity != null) {
            // The given Activity is taken as already resumed, so its resume callback will not come
            // again; reporting it directly lets the first frames capture it.
            recorder.onActivityResumed(activity);
        }
        experimental = experimentalFlag;
        // Null or any fps outside 2 to 10 becomes 2: 5 stays 5, while 1 and 12 both become 2.
        fps = requestedFps == null || requestedFps < 2 || requestedFps > 10 ? 2 : requestedFps;
        String id = UUID.randomUUID().toString();
        // The play URL uses the region chosen before setup; a later changeServer leaves it as it
        // is but changes where uploads go.
        SessionState.setSession(new Session(id, SERVERS[region] + "/play/" + id));
        key = apiKey;
        // Crashlytics enabled before setup is reported here, now that a session with a play URL
        // exists.
        if (crashlytics) {
            reportToCrashlytics();
        }
        if (start) {
            recorder.start();
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No application to follow", e);
            return null;
        }
    }

    @Override
    public void setup(String key, Activity activity, boolean experimental, Integer fps) {
        // The six entry points differ only in the Activity passed and the start flag: setup,
        // initIrregularPassive and initPassive leave recording off.
        setup(key, activity, experimental, fps, false);
    }

    @Override
    public void setupAndStartRecording(String key, boolean experimental, Integer fps) {
        setup(key, null, experimental, fps, true);
    }

    @Override
    public void initIrregular(String key, boolean experimental, Activity activity, Integer fps) {
        setup(key, activity, experimental, fps, true);
    }

    @Override
    public void initIrregularPassive(String key, boolean experimental, Activity activity, Integer fps) {
        setup(key, activity, experimental, fps, false);
    }

    @Override
    public void init(String key, boolean experimental, Integer fps) {
        setup(key, null, experimental, fps, true);
    }

    @Override
    public void initPassive(String key, boolean experimental, Integer fps) {
        setup(key, null, experimental, fps, false);
    }

    @Override
    public boolean isSetUp() {
        return key != null;
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    /**
     * Sends what the session holds and has not sent yet, on a background thread.
     */
    void upload() {
        // Before setup both the session and key are null, and nothing is sent.
        Session session = SessionState.getSession();
        if (key == null || session == null) {
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("apiKey", key);
        fields.put("sessionId", session.getId());
        fields.put("experimental", experimental);
        fields.put("fps", fps);
        fields.put("visitorId", visitorId);
        fields.put("sessionProperties", sessionProperties);
        fields.put("referrer", SessionState.getReferrer());
        fields.put("source", SessionState.getSource());
        // Moves the pending frames and events out of the session, so the next upload starts from
        // empty lists.
        session.takePending(fields);
        // The smartlook.server system property, when set, replaces the region's server for uploads
        // but not for the play URL.
        String url = System.getProperty("smartlook.server", SERVERS[region]) + "/api/v1/sessions/" + session.getId();
        // The body is serialized on the caller's thread, so later changes to visitorId or to the
        // properties do not affect an upload already queued.
        byte[] body = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
        uploads.execute(() -> post(url, body));
    }

    private static void post(String url, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any status outside 200 to 299 is only logged; the frames and events already taken
            // are not put back.
            if (code / 100 != 2) {
                Log.w(TAG, "Upload to " + url + " failed: HTTP " + code);
            }
        } catch (IOException e) {
            Log.w(TAG, "Upload to " + url + " failed", e);
        }
    }

    // the user

    @Override
    public void setUserIdentifier(String identifier) {
        visitorId = identifier;
    }

    @Override
    public void setUserIdentifier(String identifier, String sessionProperties) {
        // Text that is not a JSON object leaves both the identifier and the session properties
        // unchanged.
        JSONObject properties = parse(sessionProperties);
        if (properties != null) {
            setUserIdentifier(identifier, properties);
        }
    }

    @Override
    public void setUserIdentifier(String identifier, JSONObject sessionProperties) {
        visitorId = identifier;
        // Replaces the previous session properties rather than merging with them; a null object
        // clears them.
        this.sessionProperties = sessionProperties;
    }

    @Override
    public void setUserIdentifier(String identifier, Bundle sessionProperties) {
        setUserIdentifier(identifier, toJson(sessionProperties));
    }

    // global event properties

    @Override
    public synchronized void setGlobalEventProperties(JSONObject properties, boolean immutable) {
        // An immutable key keeps its first value: after a=1 is set immutable, a later a=2,
        // immutable or not, is skipped, while other keys in the same call still apply.
        if (properties == null) {
            return;
        }
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String propertyKey = keys.next();
            if (immutableKeys.contains(propertyKey)) {
                continue;
            }
            globalProperties.put(propertyKey, properties.opt(propertyKey));
            if (immutable) {
                immutableKeys.add(propertyKey);
            }
        }
    }

    @Override
    public void setGlobalEventProperties(Bundle properties, boolean immutable) {
        setGlobalEventProperties(toJson(properties), immutable);
    }

    @Override
    public void setGlobalEventProperties(String properties, boolean immutable) {
        // Text that is not a JSON object arrives as null and is ignored by the null check.
        setGlobalEventProperties(parse(properties), immutable);
    }

    @Override
    public void setGlobalEventProperty(String key, String value, boolean immutable) throws JSONException {
        setGlobalEventProperties(new JSONObject().put(key, value), immutable);
    }

    @Override
    public synchronized void removeGlobalEventProperty(String key) {
        // An immutable key survives removal.
        if (!immutableKeys.contains(key)) {
            globalProperties.remove(key);
        }
    }

    @Override
    public synchronized void removeAllGlobalEventProperties() {
        // Removing through the keySet view removes those entries from the map, so only the
        // immutable keys remain.
        globalProperties.keySet().retainAll(immutableKeys);
    }

    // fullscreen sensitive mode, blacklist and whitelist: the recorder masks with these

    @Override
    public void startFullscreenSensitiveMode(int color) {
        // The int is boxed into a non-null Integer, which is what turns the mode on for the
        // Recorder.
        recorder.sensitiveColor = color;
    }

    @Override
    public void stopFullscreenSensitiveMode() {
        recorder.sensitiveColor = null;
    }

    @Override
    public boolean isFullscreenSensitiveModeActive() {
        return recorder.sensitiveColor != null;
    }

    @Override
    public void registerBlacklistedView(View view) {
        recorder.blacklistedViews.add(view);
    }

    @Override
    public void unregisterBlacklistedView(View view) {
        recorder.blacklistedViews.remove(view);
    }

    @Override
    public void registerBlacklistedClass(Class<?> viewClass) {
        recorder.blacklistedClasses.add(viewClass);
    }

    @Override
    public void unregisterBlacklistedClass(Class<?> viewClass) {
        recorder.blacklistedClasses.remove(viewClass);
    }

    @Override
    public void registerBlacklistedViews(List<View> views) {
        // Views added in bulk are held weakly, like views registered one at a time.
        recorder.blacklistedViews.addAll(views);
    }

    @Override
    public void unregisterBlacklistedViews(List<View> views) {
        recorder.blacklistedViews.removeAll(views);
    }

    @Override
    public void registerBlacklistedClasses(List<Class<?>> viewClasses) {
        recorder.blacklistedClasses.addAll(viewClasses);
    }

    @Override
    public void unregisterBlacklistedClasses(List<Class<?>> viewClasses) {
        recorder.blacklistedClasses.removeAll(viewClasses);
    }

    @Override
    public void registerWhitelistedView(View view) {
        recorder.whitelistedViews.add(view);
    }

    @Override
    public void unregisterWhitelistedView(View view) {
        recorder.whitelistedViews.remove(view);
    }

    @Override
    public void registerWhitelistedViews(List<View> views) {
        recorder.whitelistedViews.addAll(views);
    }

    @Override
    public void unregisterWhitelistedViews(List<View> views) {
        recorder.whitelistedViews.removeAll(views);
    }

    @Override
    public void setBlacklistedItemsColor(int color) {
        recorder.blacklistColor = color;
    }

    // server, debug selectors, Crashlytics, logging

    @Override
    public void changeServer(int region) {
        // Only a valid index into SERVERS is accepted; an invalid one keeps the current region.
        if (region < 0 || region >= SERVERS.length) {
            Log.w(TAG, "Unknown server region " + region + ", kept " + this.region);
            return;
        }
        this.region = region;
    }

    @Override
    public void debugSelectors(boolean enable) {
        recorder.debugSelectors = enable;
    }

    @Override
    public boolean isDebugSelectorsEnabled() {
        return recorder.debugSelectors;
    }

    @Override
    public void enableCrashlytics(boolean enable) {
        crashlytics = enable;
        // Before setup there is no play URL to report; setup reports it once the session exists.
        if (enable && SessionState.getSession() != null) {
            reportToCrashlytics();
        }
    }

    private static void reportToCrashlytics() {
        try {
            // Looked up by reflection, so a missing Crashlytics class only logs a warning.
            Class<?> type = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
            Object instance = type.getMethod("getInstance").invoke(null);
            // Stores the session's play URL under the custom key dashboard_session_url.
            type.getMethod("setCustomKey", String.class, String.class).invoke(instance, "dashboard_session_url", SessionState.getSession().getPlayUrl());
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Crashlytics is not available", e);
        }
    }

    @Override
    public void debugLoggingAspects(List<Integer> aspects) {
        DebugLogger.setAspects(aspects);
    }

    // events

    private synchronized void track(String name, String type, JSONObject properties) {
        // Events before setup are dropped, not queued.
        if (key == null) {
            Log.w(TAG, "Event " + name + " dropped: the SDK is not set up");
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("type", type);
        event.put("time", System.currentTimeMillis());
        // Globals are the later part, so they override event properties with the same key: event
        // {a:1} with global {a:2} gives a:2.
        event.put("properties", merge(properties, new JSONObject(globalProperties)));
        SessionState.getSession().addEvent(new JSONObject(event));
    }

    /**
     * @return one object with the keys of all parts, a later part's value winning
     */
    private static JSONObject merge(JSONObject... parts) {
        Map<String, Object> merged = new HashMap<>();
        for (JSONObject part : parts) {
            // Null parts are skipped, so merging only nulls gives an empty object.
            if (part != null) {
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String partKey = keys.next();
                    merged.put(partKey, part.opt(partKey));
                }
            }
        }
        return new JSONObject(merged);
    }

    private static JSONObject toJson(Bundle bundle) {
        Map<String, Object> json = new HashMap<>();
        // A null Bundle gives an empty object rather than null.
        if (bundle != null) {
            for (String bundleKey : bundle.keySet()) {
                json.put(bundleKey, bundle.get(bundleKey));
            }
        }
        return new JSONObject(json);
    }

    /**
     * @return the text as a JSON object, or null with a warning when it is not one
     */
    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Log.w(TAG, "Refused, not a JSON object: " + text);
            return null;
        }
    }

    @Override
    public void trackCustomEvent(String name) {
        track(name, "custom", null);
    }

    @Override
    public void trackCustomEvent(String name, JSONObject properties) {
        track(name, "custom", properties);
    }

    @Override
    public void trackCustomEvent(String name, Bundle properties) {
        track(name, "custom", toJson(properties));
    }

    @Override
    public void trackCustomEvent(String name, String properties) {
        JSONObject json = parse(properties);
        if (json != null) {
            // Properties that are not a JSON object drop the whole event, not just its properties.
            track(name, "custom", json);
        }
    }

    @Override
    public void trackCustomEvent(String name, String key, String value) throws JSONException {
        track(name, "custom", new JSONObject().put(key, value));
    }

    // timed events

    @Override
    public String startTimedCustomEvent(String name) {
        // The cast picks the JSONObject overload; a bare null would be ambiguous with the Bundle
        // one.
        return startTimedCustomEvent(name, (JSONObject) null);
    }

    @Override
    public synchronized String startTimedCustomEvent(String name, JSONObject properties) {
        String id = UUID.randomUUID().toString();
        // Stored even before setup; the setup check happens only when the event finishes and track
        // runs.
        timedEvents.put(id, new TimedEvent(name, System.currentTimeMillis(), properties));
        return id;
    }

    @Override
    public String startTimedCustomEvent(String name, Bundle properties) {
        return startTimedCustomEvent(name, toJson(properties));
    }

    private synchronized void finishTimed(String id, JSONObject properties, String reason) {
        // Removing first means a second stop or cancel with the same id finds nothing and only
        // logs a warning.
        TimedEvent event = timedEvents.remove(id);
        if (event == null) {
            Log.w(TAG, "Unknown or finished timed event: " + id);
            return;
        }
        Map<String, Object> end = new HashMap<>();
        // In milliseconds: started at 1000 and stopped at 3500 gives 2500.
        end.put("duration", System.currentTimeMillis() - event.start());
        if (reason != null) {
            end.put("reason", reason);
        }
        // Later parts win, so duration and reason override same-named start or stop properties,
        // and stop properties override start ones; track then lets global properties override all
        // of these. track locks the same instance again, which Java's reentrant locks allow.
        track(event.name(), "timed", merge(event.properties(), properties, new JSONObject(end)));
    }

    @Override
    public void stopTimedCustomEvent(String id) {
        finishTimed(id, null, null);
    }

    @Override
    public void stopTimedCustomEvent(String id, JSONObject properties) {
        finishTimed(id, properties, null);
    }

    @Override
    public void stopTimedCustomEvent(String id, Bundle properties) {
        finishTimed(id, toJson(properties), null);
    }

    @Override
    public void cancelTimedCustomEvent(String id, String reason) {
        finishTimed(id, null, reason);
    }

    @Override
    public void cancelTimedCustomEvent(String id, String reason, JSONObject properties) {
        finishTimed(id, properties, reason);
    }

    @Override
    public void cancelTimedCustomEvent(String id, String reason, Bundle properties) {
        finishTimed(id, toJson(properties), reason);
    }

    // navigation events

    @Override
    public void trackNavigationEvent(String name, String type, String viewState) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("viewState", viewState);
        // type and viewState become properties, while the event's own type is navigation.
        track(name, "navigation", new JSONObject(properties));
    }
}
