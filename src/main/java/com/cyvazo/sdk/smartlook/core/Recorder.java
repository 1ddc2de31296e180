/*
 * Tracks which Activity is resumed and how many are started, and while recording a main-thread
 * loop draws the resumed Activity's decor view into a bitmap at the core's fps. Each frame is
 * either filled entirely with the fullscreen sensitive colour or has its blacklisted views painted
 * over, then is PNG-encoded and appended to the current session. SmartlookCore writes the lists,
 * colours and debug flag straight into the package-private fields. run() divides by core.fps and
 * capture() writes to SessionState's session, so both rely on setup having run first.
 */
package com.cyvazo.sdk.smartlook.core;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvazo.sdk.smartlook.util.SessionState;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows the app's Activities and, while recording runs, captures the resumed one's window at
 * the set fps, masks what must not be seen and keeps the frame in the session.
 */
public final class Recorder implements Application.ActivityLifecycleCallbacks, Runnable {

    private static final String TAG = Recorder.class.getSimpleName();

    private final SmartlookCore core;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a registered view be garbage-collected once the app drops it, without an
     * explicit unregister.
     */
    final Set<View> blacklistedViews = Collections.newSetFromMap(new WeakHashMap<>());
    final Set<View> whitelistedViews = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Starts with WebView, so every WebView and subclass of it is masked until that class is
     * unregistered.
     */
    final Set<Class<?>> blacklistedClasses = new HashSet<>(Collections.singleton(WebView.class));
    volatile int blacklistColor = Color.BLACK;
    /**
     * The fullscreen sensitive mode's colour, null while that mode is off.
     */
    volatile Integer sensitiveColor;
    volatile boolean debugSelectors;
    private volatile boolean recording;
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    /**
     * Counts onActivityStarted calls minus onActivityStopped calls; reaching zero means no
     * Activity is visible.
     */
    private int started;

    Recorder(SmartlookCore core) {
        this.core = core;
    }

    /**
     * Starts recording.
     */
    public void start() {
        // Guarded so a repeated start() does not post run() a second time and double the capture
        // rate.
        if (!recording) {
            recording = true;
            handler.post(this);
        }
    }

    /**
     * Stops recording and uploads what it captured.
     */
    public void stop() {
        recording = false;
        // Removes the pending run() so no frame is captured after the upload that follows.
        handler.removeCallbacks(this);
        core.upload();
    }

    /**
     * @return whether recording runs
     */
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void run() {
        if (!recording) {
            return;
        }
        Activity activity = resumed.get();
        if (activity != null) {
            capture(activity.getWindow().getDecorView());
        }
        // The delay is in whole milliseconds: fps 2 gives 500 ms, fps 3 gives 333 ms, fps 10 gives
        // 100 ms. It is re-posted even when no Activity is resumed, so the loop survives Activity
        // changes.
        handler.postDelayed(this, 1000 / core.fps);
    }

    private void capture(View decor) {
        // A view not laid out yet has zero size, and Bitmap.createBitmap throws for a zero width
        // or height.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        decor.draw(canvas);
        // Read once into a local so a concurrent stopFullscreenSensitiveMode cannot make it null
        // between the check and eraseColor.
        Integer fullscreen = sensitiveColor;
        if (fullscreen != null) {
            frame.eraseColor(fullscreen);
        } else {
            Paint paint = new Paint();
            paint.setColor(blacklistColor);
            mask(decor, canvas, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Freed at once because a full-window ARGB_8888 frame takes 4 bytes per pixel, about 8 MB
        // at 1080 by 1920.
        frame.recycle();
        SessionState.getSession().addFrame(System.currentTimeMillis(), png.toByteArray());
    }

    /**
     * Fills a visible blacklisted view that is not whitelisted, or else looks at its children.
     */
    private void mask(View view, Canvas canvas, Paint paint) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The whitelist wins over both a blacklisted instance and a blacklisted class. A masked
        // view's children are not visited, because its rectangle already covers them.
        if (!whitelistedViews.contains(view) && isBlacklisted(view)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            canvas.drawRect(rect, paint);
            if (debugSelectors) {
                Log.d(TAG, "Masked " + selector(view) + " " + rect.toShortString());
            }
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                mask(group.getChildAt(i), canvas, paint);
            }
        }
    }

    private boolean isBlacklisted(View view) {
        if (blacklistedViews.contains(view)) {
            return true;
        }
        for (Class<?> viewClass : blacklistedClasses) {
            if (viewClass.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the class's simple name plus '#' and the resource entry name, for example View#text1
     * for android.R.id.text1; an id with no resource entry falls back to its number.
     */
    private static String selector(View view) {
        String selector = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                selector += "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                selector += "#" + view.getId();
            }
        }
        return selector;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity so that the pause of the previous Activity, arriving after the next
        // one resumed, does not clear the current one.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    /**
     * When the app's last started Activity stops, the app goes to the background: upload.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero: an Activity passed to setup is reported as resumed but never counted as
        // started, so its stop would otherwise push the count to -1.
        if (--started <= 0) {
            started = 0;
            core.upload();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
