/*
 * Declares the operations the facade forwards to the core: setup variants that differ in whether
 * an Activity is given and whether recording starts at once, user identity, global event
 * properties, screen masking, server and diagnostics switches, and custom, timed and navigation
 * events. Most groups accept properties as a JSONObject, a Bundle or JSON text, so a caller can
 * pass whichever form it holds. Timed events are paired by the id that a start method returns and
 * that a later stop or cancel consumes.
 */
package com.cyvazo.sdk.smartlook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the facade calls on the core. A null fps means that none was given.
 */
public interface SmartlookApi {

    // setup
    void setup(String key, Activity activity, boolean experimental, Integer fps);

    /**
     * Sets up with no Activity and starts recording at once; in SmartlookCore a null fps, or one
     * outside 2 to 10, becomes 2.
     */
    void setupAndStartRecording(String key, boolean experimental, Integer fps);

    void initIrregular(String key, boolean experimental, Activity activity, Integer fps);

    void initIrregularPassive(String key, boolean experimental, Activity activity, Integer fps);

    /**
     * In SmartlookCore, init and initPassive differ only in whether recording starts; both leave
     * the Activity to be found through the lifecycle callbacks.
     */
    void init(String key, boolean experimental, Integer fps);

    void initPassive(String key, boolean experimental, Integer fps);

    boolean isSetUp();

    boolean isRecording();

    // the user
    void setUserIdentifier(String identifier);

    void setUserIdentifier(String identifier, String sessionProperties);

    void setUserIdentifier(String identifier, JSONObject sessionProperties);

    void setUserIdentifier(String identifier, Bundle sessionProperties);

    // global event properties
    void setGlobalEventProperties(JSONObject properties, boolean immutable);

    void setGlobalEventProperties(Bundle properties, boolean immutable);

    void setGlobalEventProperties(String properties, boolean immutable);

    /**
     * Throws because it builds a one-key JSONObject, and putting a null key into one fails with
     * JSONException.
     */
    void setGlobalEventProperty(String key, String value, boolean immutable) throws JSONException;

    void removeGlobalEventProperty(String key);

    void removeAllGlobalEventProperties();

    // fullscreen sensitive mode
    void startFullscreenSensitiveMode(int color);

    void stopFullscreenSensitiveMode();

    boolean isFullscreenSensitiveModeActive();

    // blacklist and whitelist
    void registerBlacklistedView(View view);

    void unregisterBlacklistedView(View view);

    void registerBlacklistedClass(Class<?> viewClass);

    void unregisterBlacklistedClass(Class<?> viewClass);

    void registerBlacklistedViews(List<View> views);

    void unregisterBlacklistedViews(List<View> views);

    void registerBlacklistedClasses(List<Class<?>> viewClasses);

    void unregisterBlacklistedClasses(List<Class<?>> viewClasses);

    void registerWhitelistedView(View view);

    void unregisterWhitelistedView(View view);

    void registerWhitelistedViews(List<View> views);

    void unregisterWhitelistedViews(List<View> views);

    void setBlacklistedItemsColor(int color);

    // server, debug selectors, Crashlytics, logging
    void changeServer(int region);

    void debugSelectors(boolean enable);

    boolean isDebugSelectorsEnabled();

    void enableCrashlytics(boolean enable);

    void debugLoggingAspects(List<Integer> aspects);

    // custom events
    void trackCustomEvent(String name);

    void trackCustomEvent(String name, JSONObject properties);

    void trackCustomEvent(String name, Bundle properties);

    void trackCustomEvent(String name, String properties);

    void trackCustomEvent(String name, String key, String value) throws JSONException;

    // timed events
    String startTimedCustomEvent(String name);

    String startTimedCustomEvent(String name, JSONObject properties);

    String startTimedCustomEvent(String name, Bundle properties);

    void stopTimedCustomEvent(String id);

    void stopTimedCustomEvent(String id, JSONObject properties);

    void stopTimedCustomEvent(String id, Bundle properties);

    /**
     * Cancelling still records the event, with the reason added to its properties next to the
     * duration.
     */
    void cancelTimedCustomEvent(String id, String reason);

    void cancelTimedCustomEvent(String id, String reason, JSONObject properties);

    void cancelTimedCustomEvent(String id, String reason, Bundle properties);

    // navigation events
    void trackNavigationEvent(String name, String type, String viewState);
}
