package com.cyvazo.sdk.smartlook.util;

import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One recorded session: its id, its dashboard URL, and the frames and events not sent yet.
 */
public final class Session {

    private final String id;
    private final String playUrl;
    private JSONArray frames = new JSONArray();
    private JSONArray events = new JSONArray();

    public Session(String id, String playUrl) {
        this.id = id;
        this.playUrl = playUrl;
    }

    public String getId() {
        return id;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public synchronized void addFrame(long time, byte[] png) {
        // Each frame is its capture time in ms and its PNG as Base64 text.
        frames.put(new JSONObject(Map.of("time", time, "png", Base64.getEncoder().encodeToString(png))));
    }

    public synchronized void addEvent(JSONObject event) {
        events.put(event);
    }

    /**
     * Moves the frames and events not sent yet into an upload's fields.
     */
    public synchronized void takePending(Map<String, Object> upload) {
        // Handed over and replaced under the same lock as the adds. A frame or event added during
        // an upload goes into the next one.
        upload.put("frames", frames);
        upload.put("events", events);
        frames = new JSONArray();
        events = new JSONArray();
    }
}
