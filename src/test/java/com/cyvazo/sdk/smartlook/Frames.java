/*
 * Helpers for pixel tests on recorded frames. screen() builds a Robolectric activity holding an
 * empty LinearLayout, and add() places 40-by-40 white views on it. recordLastFrame() lets one
 * second of main-looper time pass, stops recording, and decodes the newest PNG frame the server
 * received; pixel() then samples that bitmap at a view's centre. Callers start recording
 * themselves before recordLastFrame.
 */
package com.cyvazo.sdk.smartlook;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import backend.BackendServer;

import com.cyvazo.sdk.smartlook.util.SessionState;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * A screen of white views to record through the facade, and the frames the stand-in received.
 */
final class Frames {

    /**
     * Created on first use and kept for the rest of the run, so repeated calls share one server
     * and its per-session upload counts.
     */
    private static BackendServer server;

    private Frames() {
    }

    static LinearLayout screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        return screen;
    }

    static <T extends View> T add(LinearLayout screen, T view) {
        // The white background gives a known colour at the view's centre when no mask covers it.
        view.setBackgroundColor(Color.WHITE);
        screen.addView(view, new LinearLayout.LayoutParams(40, 40));
        return view;
    }

    /**
     * Records for a second, stops, and returns the last frame once the stand-in has that many uploads.
     */
    static Bitmap recordLastFrame(int uploads) throws Exception {
        if (server == null) {
            server = new BackendServer();
            System.setProperty("smartlook.server", server.getUrl());
        }
        // Advancing the main looper by one simulated second lets the recording's main-thread work
        // run before stop.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Smartlook.stopRecording();
        // The uploads count covers every upload this session has made to this server, so a second
        // recording of the same session passes 2.
        JSONArray frames = server.await(SessionState.getSession().getId(), uploads).frames;
        // The last element is the newest frame, taken in the latest recording.
        JSONObject frame = frames.getJSONObject(frames.length() - 1);
        byte[] png = Base64.decode(frame.getString("png"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    static int pixel(Bitmap frame, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window position plus half the size gives the view's centre, e.g. a 40-pixel view at (0,
        // 0) is sampled at (20, 20).
        return frame.getPixel(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
