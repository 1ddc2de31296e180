package com.cyvazo.sdk.smartlook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.cyvazo.sdk.smartlook.core.SmartlookCore;
import com.cyvazo.sdk.smartlook.util.DebugLogger;
import com.cyvazo.sdk.smartlook.util.SessionState;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Smartlook {

    private static final String TAG = Smartlook.class.getSimpleName();
    /**
     * Resolved once, when the class is first loaded, and shared by every static method here. Each
     * public method only passes its arguments on to this instance or to SmartlookCore's other
     * static accessors, so any checks or state changes happen there, not in this class.
     */
    private static final SmartlookApi core = SmartlookCore.getInstance();

    /**
     * Never instantiated; the whole API is static.
     */
    private Smartlook() {
    }


    /**
     * Recording control methods
     * - setup
     * - setupAndStartRecording
     * - startRecording
     * - stopRecording
     * - isRecording
     */


    /**
     * Set up Smartlook Android SDK with provided API key.
     *
     * @param smartlookAPIKey API key for the application
     * @throws IOException throws IoException
     */
    public static void setup(String smartlookAPIKey) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "]");
        // A null Activity and a null fps mean that neither was supplied. The overloads that take
        // an int fps box it to a non-null value, so only they pass an explicit frame rate.
        core.setup(smartlookAPIKey, null, false, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @throws IOException throws IoException
     */
    public static void setup(@NonNull String smartlookAPIKey, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], fps = [" + fps + "]");
        // The int fps is passed unchanged. No range check happens at this level, so zero or
        // negative values reach the core as given.
        core.setup(smartlookAPIKey, null, false, fps);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and Activity instance.
     *
     * @param smartlookAPIKey API key for the application
     * @param currentActivity current Activity instance
     * @throws IOException throws IoException
     */
    public static void setup(String smartlookAPIKey, Activity currentActivity) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], activity = [" + currentActivity + "]");
        core.setup(smartlookAPIKey, currentActivity, false, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and Activity instance.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @param currentActivity current Activity instance
     * @throws IOException throws IoException
     */
    public static void setup(@NonNull String smartlookAPIKey, Activity currentActivity, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], activity = [" + currentActivity + "], fps = [" + fps + "]");
        // Argument order for this four-argument setup call is key, Activity, experimental, fps.
        // initIrregular calls a four-argument overload with the order key, experimental, Activity,
        // fps. Keep the two orders distinct when editing either group.
        core.setup(smartlookAPIKey, currentActivity, false, fps);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and experimental flag.
     *
     * @param smartlookAPIKey API key for the application
     * @param experimental    experimental flag
     * @throws IOException throws IOException
     */
    public static void setup(@NonNull String smartlookAPIKey, boolean experimental) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], experimental = [" + experimental + "]");
        core.setup(smartlookAPIKey, null, experimental, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and experimental flag.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @param experimental    experimental flag
     * @throws IOException throws IOException
     */
    public static void setup(@NonNull String smartlookAPIKey, boolean experimental, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], experimental = [" + experimental + "], fps = [" + fps + "]");
        core.setup(smartlookAPIKey, null, experimental, fps);
    }

    /**
     * Set up Smartlook Android SDK with provided API key, Activity instance and experimental flag.
     *
     * @param smartlookAPIKey API key for the application
     * @param experimental    experimental flag
     * @param currentActivity current Activity instance
     * @throws IOException throws IOException
     */
    public static void setup(@NonNull String smartlookAPIKey, Activity currentActivity, boolean experimental) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], activity = [" + currentActivity + "], experimental = [" + experimental + "]");
        core.setup(smartlookAPIKey, currentActivity, experimental, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key, Activity instance and experimental flag.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @param experimental    experimental flag
     * @param currentActivity current Activity instance
     * @throws IOException throws IOException
     */
    public static void setup(@NonNull String smartlookAPIKey, Activity currentActivity, boolean experimental, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setup() called with: smartlookAPIKey = [" + smartlookAPIKey + "], activity = [" + currentActivity + "], experimental = [" + experimental + "], fps = [" + fps + "]");
        core.setup(smartlookAPIKey, currentActivity, experimental, fps);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and start recording.
     *
     * @param smartlookAPIKey API key for the application
     * @throws IOException throws IoException
     */
    public static void setupAndStartRecording(String smartlookAPIKey) throws IOException {
        DebugLogger.log(3, TAG, "setupAndStartRecording() called with: smartlookAPIKey = [" + smartlookAPIKey + "]");
        // Unlike setup, this goes to core.setupAndStartRecording (key, experimental, fps). No
        // Activity can be passed on this path.
        core.setupAndStartRecording(smartlookAPIKey, false, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and start recording.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @throws IOException throws IoException
     */
    public static void setupAndStartRecording(@NonNull String smartlookAPIKey, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setupAndStartRecording() called with: smartlookAPIKey = [" + smartlookAPIKey + "], fps = [" + fps + "]");
        core.setupAndStartRecording(smartlookAPIKey, false, fps);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and experimental flag and start
     * recording.
     *
     * @param smartlookAPIKey API key for the application
     * @param experimental    experimental flag
     * @throws IOException throws IOException
     */
    public static void setupAndStartRecording(@NonNull String smartlookAPIKey, boolean experimental) throws IOException {
        DebugLogger.log(3, TAG, "setupAndStartRecording() called with: smartlookAPIKey = [" + smartlookAPIKey + "], experimental = [" + experimental + "]");
        core.setupAndStartRecording(smartlookAPIKey, experimental, null);
    }

    /**
     * Set up Smartlook Android SDK with provided API key and experimental flag and start
     * recording.
     *
     * @param smartlookAPIKey API key for the application
     * @param fps             requested framerate for Smartlook Android SDK
     * @param experimental    experimental flag
     * @throws IOException throws IOException
     */
    public static void setupAndStartRecording(@NonNull String smartlookAPIKey, boolean experimental, int fps) throws IOException {
        DebugLogger.log(3, TAG, "setupAndStartRecording() called with: smartlookAPIKey = [" + smartlookAPIKey + "], experimental = [" + experimental + "], fps = [" + fps + "]");
        core.setupAndStartRecording(smartlookAPIKey, experimental, fps);
    }

    /**
     * Start recording
     */
    public static void startRecording() {
        DebugLogger.log(3, TAG, "startRecording() called");
        // When core.isSetUp() is false the call does nothing: nothing is thrown and nothing is returned
        // to say so. The deprecated start() is affected the same way, since it routes through
        // here.
        if (core.isSetUp()) {
            SmartlookCore.getRecorder().start();
        }
    }

    /**
     * Stop recording
     */
    public static void stopRecording() {
        DebugLogger.log(3, TAG, "stopRecording() called");
        // Both conditions must hold before recording is stopped. If either core.isSetUp() or
        // SmartlookCore.getRecorder().isRecording() is false, this is a silent no-op. The same
        // gating applies to the deprecated pause().
        if (core.isSetUp() && SmartlookCore.getRecorder().isRecording()) {
            SmartlookCore.getRecorder().stop();
        }
    }

    /**
     * Check if recording is enabled.
     *
     * @return status of recording
     */
    public static boolean isRecording() {
        DebugLogger.log(3, TAG, "isRecording() called");
        // The value comes straight from the core on each call; nothing is cached here.
        return core.isRecording();
    }

    /**
     * User identification methods
     * - identify
     * - removeSuperPropertyByKey
     * - removeAllSuperProperties
     */

    /**
     * Identify user with identifier
     */
    @Deprecated
    public static void identify(@NonNull String identifier) {
        DebugLogger.log(3, TAG, "identify() called with: userId = [" + identifier + "]");
        // Delegates to the same core.setUserIdentifier(String) call as setUserIdentifier(String),
        // so the deprecated and current forms behave identically.
        core.setUserIdentifier(identifier);
    }

    /**
     * Identify user with identifier and user properties
     */
    @Deprecated
    public static void identify(@NonNull String identifier, String properties) {
        DebugLogger.log(3, TAG, "identify() called with: userId = [" + identifier + "], userProperties = [" + properties + "]");
        // Same target as setUserIdentifier(String, String): the properties string is passed on
        // as-is, without being parsed here.
        core.setUserIdentifier(identifier, properties);
    }

    /**
     * Identify user with identifier and user properties
     */
    @Deprecated
    public static void identify(@NonNull String identifier, JSONObject properties) {
        DebugLogger.log(3, TAG, "identify() called with: userId = [" + identifier + "], userProperties = [" + properties + "]");
        // Same target as setUserIdentifier(String, JSONObject).
        core.setUserIdentifier(identifier, properties);
    }

    /**
     * Remove previously set key-value pair
     */
    @Deprecated
    public static void removeSuperPropertyByKey(@NonNull String key) {
        DebugLogger.log(3, TAG, "removeSuperPropertyByKey() called with: key = [" + key + "]");
        // Shares core.removeGlobalEventProperty(key) with removeGlobalEventProperty. Removing a
        // "super property" and removing a global event property are therefore the same operation.
        core.removeGlobalEventProperty(key);
    }

    /**
     * Remove all previously set key-value pairs
     */
    @Deprecated
    public static void removeAllSuperProperties() {
        DebugLogger.log(3, TAG, "removeAllSuperProperties() called");
        // Shares core.removeAllGlobalEventProperties() with removeAllGlobalEventProperties.
        core.removeAllGlobalEventProperties();
    }

    /**
     * Customization methods
     * - setReferrer
     * - setUserIdentifier
     * - removeGlobalEventProperty
     * - removeAllGlobalEventProperties
     */

    /**
     * Set referrer and source.
     */
    public static void setReferrer(String referrerURL, String source) {
        DebugLogger.log(3, TAG, "setReferrer() called with: referrer = [" + referrerURL + "], source = [" + source + "]");
        // Goes to SessionState.setReferrer rather than to the core instance, so it does not pass
        // through the SmartlookApi object obtained above.
        SessionState.setReferrer(referrerURL, source);
    }

    /**
     * Set user identifier.
     */
    public static void setUserIdentifier(@NonNull String identifier) {
        DebugLogger.log(3, TAG, "setUserIdentifier() called with: identifier = [" + identifier + "]");
        // A single-argument identifier call. Any session properties set earlier are not touched by
        // this class.
        core.setUserIdentifier(identifier);
    }

    /**
     * Set user identifier and session properties.
     */
    public static void setUserIdentifier(@NonNull String identifier, JSONObject sessionProperties) {
        DebugLogger.log(3, TAG, "setUserIdentifier() called with: identifier = [" + identifier + "], sessionProperties = [" + sessionProperties + "]");
        core.setUserIdentifier(identifier, sessionProperties);
    }

    /**
     * Set user identifier and session properties.
     */
    public static void setUserIdentifier(@NonNull String identifier, String sessionProperties) {
        DebugLogger.log(3, TAG, "setUserIdentifier() called with: identifier = [" + identifier + "], sessionProperties = [" + sessionProperties + "]");
        core.setUserIdentifier(identifier, sessionProperties);
    }

    /**
     * Set user identifier and session properties.
     */
    public static void setUserIdentifier(@NonNull String identifier, Bundle sessionProperties) {
        DebugLogger.log(3, TAG, "setUserIdentifier() called with: identifier = [" + identifier + "], sessionProperties = [" + sessionProperties + "]");
        core.setUserIdentifier(identifier, sessionProperties);
    }

    /**
     * Remove previously set globalEventProperty with provided key
     */
    public static void removeGlobalEventProperty(@NonNull String key) {
        DebugLogger.log(3, TAG, "removeGlobalEventProperty() called with: key = [" + key + "]");
        core.removeGlobalEventProperty(key);
    }

    /**
     * Remove all previously set globalEventProperties
     */
    public static void removeAllGlobalEventProperties() {
        DebugLogger.log(3, TAG, "removeAllGlobalEventProperties() called");
        core.removeAllGlobalEventProperties();
    }

    /**
     * Sensitive mode methods
     * - startSensitiveMode
     * - startFullscreenSensitiveMode
     * - stopSensitiveMode
     * - stopFullscreenSensitiveMode
     */


    /**
     * Start sensitive mode with black mask color
     */
    @Deprecated
    public static void startSensitiveMode() {
        DebugLogger.log(3, TAG, "startSensitiveMode() called");
        // Color.BLACK is opaque black (0xFF000000). The deprecated sensitive mode and fullscreen
        // sensitive mode both end in the same core.startFullscreenSensitiveMode(int) call.
        core.startFullscreenSensitiveMode(Color.BLACK);
    }

    /**
     * Start sensitive mode with given mask color
     */
    @Deprecated
    public static void startSensitiveMode(@ColorInt int maskColor) {
        DebugLogger.log(3, TAG, "startSensitiveMode() called with: color = [" + maskColor + "]");
        // Same target as startFullscreenSensitiveMode(int). The color is an ARGB int passed
        // unchanged, so an alpha of zero is also passed through as given.
        core.startFullscreenSensitiveMode(maskColor);
    }

    /**
     * Start fullscreen sensitive mode with black mask color
     */
    public static void startFullscreenSensitiveMode() {
        DebugLogger.log(3, TAG, "startFullscreenSensitiveMode() called");
        core.startFullscreenSensitiveMode(Color.BLACK);
    }

    /**
     * Start fullscreen sensitive mode with given mask color
     */
    public static void startFullscreenSensitiveMode(@ColorInt int maskColor) {
        DebugLogger.log(3, TAG, "startFullscreenSensitiveMode() called with: color = [" + maskColor + "]");
        core.startFullscreenSensitiveMode(maskColor);
    }

    /**
     * Stop sensitive mode
     */
    @Deprecated
    public static void stopSensitiveMode() {
        DebugLogger.log(3, TAG, "stopSensitiveMode() called");
        // Shares core.stopFullscreenSensitiveMode() with stopFullscreenSensitiveMode. Stopping
        // either mode stops the one shared state.
        core.stopFullscreenSensitiveMode();
    }

    /**
     * Stop fullscreen sensitive mode
     */
    public static void stopFullscreenSensitiveMode() {
        DebugLogger.log(3, TAG, "stopFullscreenSensitiveMode() called");
        core.stopFullscreenSensitiveMode();
    }

    /**
     * Check if Sensitive mode is active.
     *
     * @return status of sensitive mode
     */
    @Deprecated
    public static boolean isSensitiveModeActive() {
        DebugLogger.log(3, TAG, "isSensitiveModeActive() called");
        // Reads the same core.isFullscreenSensitiveModeActive() flag as
        // isFullscreenSensitiveModeActive, so the two checks always agree.
        return core.isFullscreenSensitiveModeActive();
    }

    /**
     * Check if Fullscreen Sensitive mode is active.
     *
     * @return status of fullscreen sensitive mode
     */
    public static boolean isFullscreenSensitiveModeActive() {
        DebugLogger.log(3, TAG, "isFullscreenSensitiveModeActive() called");
        return core.isFullscreenSensitiveModeActive();
    }

    /**
     * Mark view as sensitive
     */
    @Deprecated
    public static void markViewAsSensitive(View registeredView) {
        DebugLogger.log(3, TAG, "markViewAsSensitive() called with: view = [" + registeredView + "]");
        // Same call as registerBlacklistedView. Marking a view as sensitive and blacklisting it
        // are one operation.
        core.registerBlacklistedView(registeredView);
    }

    /**
     * - Blacklist registered Views
     * - Unblacklist registered Views
     * - Blacklist registered classes
     * - Unblacklist registered classes
     */

    /**
     * Register View to be added into blacklist
     */
    public static void registerBlacklistedView(View registeredView) {
        DebugLogger.log(3, TAG, "registerBlacklistedView() called with: blacklistedView = [" + registeredView + "]");
        core.registerBlacklistedView(registeredView);
    }

    /**
     * Unregister View from blacklist
     */
    public static void unregisterBlacklistedView(View registeredView) {
        DebugLogger.log(3, TAG, "unregisterBlacklistedView() called with: blacklistedView = [" + registeredView + "]");
        core.unregisterBlacklistedView(registeredView);
    }

    /**
     * Register class to be added into blacklist
     */
    public static void registerBlacklistedClass(Class registeredClass) {
        DebugLogger.log(3, TAG, "registerBlacklistedClass() called with: blacklistedClass = [" + registeredClass + "]");
        // Takes a raw Class. The list forms below take List<Class<?>> and route to different core
        // methods.
        core.registerBlacklistedClass(registeredClass);
    }

    /**
     * Unregister class from blacklist
     */
    public static void unregisterBlacklistedClass(Class registeredClass) {
        DebugLogger.log(3, TAG, "unregisterBlacklistedClass() called with: blacklistedClass = [" + registeredClass + "]");
        core.unregisterBlacklistedClass(registeredClass);
    }

    /**
     * Add List of views into blacklist
     */
    public static void registerBlacklistedViews(List<View> registeredViews) {
        DebugLogger.log(3, TAG, "registerBlacklistedViews() called with: blacklistedViews = [" + registeredViews + "]");
        // The list is passed through as-is. Whether it is copied, and what an empty or null list
        // does, is decided by the core.
        core.registerBlacklistedViews(registeredViews);
    }

    /**
     * Remove List of views from blacklist
     */
    public static void unregisterBlacklistedViews(List<View> registeredViews) {
        DebugLogger.log(3, TAG, "unregisterBlacklistedViews() called with: blacklistedViews = [" + registeredViews + "]");
        core.unregisterBlacklistedViews(registeredViews);
    }

    /**
     * Add List of classes into blacklist
     */
    public static void registerBlacklistedClasses(List<Class<?>> registeredClasses) {
        DebugLogger.log(3, TAG, "registerBlacklistedClasses() called with: blacklistedClasses = [" + registeredClasses + "]");
        core.registerBlacklistedClasses(registeredClasses);
    }

    /**
     * Remove List of classes from blacklist
     */
    public static void unregisterBlacklistedClasses(List<Class<?>> registeredClasses) {
        DebugLogger.log(3, TAG, "unregisterBlacklistedClasses() called with: blacklistedClasses = [" + registeredClasses + "]");
        core.unregisterBlacklistedClasses(registeredClasses);
    }

    /* - Whitelist registered Views
     * - Unwhitelist registered Views
     */

    /**
     * Add View to whitelist.
     */
    public static void registerWhitelistedView(View registeredView) {
        DebugLogger.log(3, TAG, "registerWhitelistedView() called with: whitelistedView = [" + registeredView + "]");
        core.registerWhitelistedView(registeredView);
    }

    /**
     * Remove View from whitelist.
     */
    public static void unregisterWhitelistedView(View registeredView) {
        DebugLogger.log(3, TAG, "unregisterWhitelistedView() called with: whitelistedView = [" + registeredView + "]");

        core.unregisterWhitelistedView(registeredView);
    }

    /**
     * Add List of Views into whitelist.
     */
    public static void registerWhitelistedViews(List<View> registeredViews) {
        DebugLogger.log(3, TAG, "registerWhitelistedViews() called with: whitelistedViews = [" + registeredViews + "]");
        core.registerWhitelistedViews(registeredViews);
    }

    /**
     * Remove List of Views from whitelist
     */
    public static void unregisterWhitelistedViews(List<View> registeredViews) {
        DebugLogger.log(3, TAG, "unregisterWhitelistedViews() called with: whitelistedViews = [" + registeredViews + "]");
        core.unregisterWhitelistedViews(registeredViews);
    }

    /**
     * Advanced methods - Blacklist / Sensitive mode / Server setting
     * - setBlacklistedItemsColor
     * - enableWebviewRecording
     * - setGlobalProperties
     * - setGlobalProperty
     * - setGlobalImmutableProperties
     * - setGlobalImmutableProperty
     * - changeServer
     * - debugSelectors
     * - isDebugSelectorsEnabled
     * - enableCrashlytics
     * - debugLoggingAspects
     */

    /**
     * Change color used for masking Views who are blacklisted.
     */
    public static void setBlacklistedItemsColor(@ColorInt int color) {
        DebugLogger.log(3, TAG, "setBlacklistedItemsColor() called with: color = [" + color + "]");
        // The color is an ARGB int given to core.setBlacklistedItemsColor(int) without any check.
        // It sets the mask for blacklisted items, separate from the sensitive-mode color passed to
        // core.startFullscreenSensitiveMode(int).
        core.setBlacklistedItemsColor(color);
    }

    /**
     * Turn on/off WebView recording
     */
    @Deprecated
    public static void enableWebviewRecording(boolean enable) {
        DebugLogger.log(3, TAG, "enableWebviewRecording() called with: enable = [" + enable + "]");
        // WebView recording is controlled through the class blacklist. Enabling calls the same
        // core.unregisterBlacklistedClass(Class) as unregisterBlacklistedClass, which takes WebView
        // off the blacklist. Disabling calls core.registerBlacklistedClass(Class), which puts it
        // on. Registering or unregistering WebView.class directly therefore changes this setting
        // as well.
        if (enable) {
            core.unregisterBlacklistedClass(WebView.class);
        } else {
            core.registerBlacklistedClass(WebView.class);
        }
    }

    /**
     * Method sets global event properties which would be assigned to every event
     *
     * @param eventProperties event properties to be set
     */
    @Deprecated
    public static void setGlobalProperties(JSONObject eventProperties) {
        DebugLogger.log(3, TAG, "setGlobalProperties() called with: globalProperties = [" + eventProperties + "]");
        // Equivalent to setGlobalEventProperties(eventProperties, false). All the deprecated
        // "global property" setters fix the immutable flag: false for the plain forms, true for
        // the Immutable forms.
        core.setGlobalEventProperties(eventProperties, false);
    }

    /**
     * Method sets global event properties which would be assigned to every event
     *
     * @param eventProperties event properties to be set
     */
    @Deprecated
    public static void setGlobalProperties(Bundle eventProperties) {
        DebugLogger.log(3, TAG, "setGlobalProperties() called with: globalProperties = [" + eventProperties + "]");
        core.setGlobalEventProperties(eventProperties, false);
    }

    /**
     * Method sets global event property which would be assigned to every event
     *
     * @param propertyKey   property key to be added
     * @param propertyValue property value to be added
     */
    @Deprecated
    public static void setGlobalProperty(String propertyKey, String propertyValue) throws JSONException {
        DebugLogger.log(3, TAG, "setGlobalProperty() called with: key = [" + propertyKey + "], value = [" + propertyValue + "]");
        // Declares JSONException because the key/value form ends in the same
        // core.setGlobalEventProperty(String, String, boolean) as setGlobalEventProperty, which is
        // allowed to throw it.
        core.setGlobalEventProperty(propertyKey, propertyValue, false);
    }

    /**
     * Method sets global event immutable properties which would be added to every event
     *
     * @param immEventProperties immutable event property to be set
     */
    @Deprecated
    public static void setGlobalImmutableProperties(JSONObject immEventProperties) {
        DebugLogger.log(3, TAG, "setGlobalImmutableProperties() called with: globalImmutableProperties = [" + immEventProperties + "]");
        // Equivalent to setGlobalEventProperties(immEventProperties, true).
        core.setGlobalEventProperties(immEventProperties, true);
    }

    /**
     * Method sets global event immutable properties which would be assigned to every event
     *
     * @param immEventProperties immutable event property to be set
     */
    @Deprecated
    public static void setGlobalImmutableProperties(Bundle immEventProperties) {
        DebugLogger.log(3, TAG, "setGlobalImmutableProperties() called with: globalImmutableProperties = [" + immEventProperties + "]");
        core.setGlobalEventProperties(immEventProperties, true);
    }

    /**
     * Method sets global event immutable property which would be added to every event
     *
     * @param propertyKey   immutable property key to be set
     * @param propertyValue immutable property value to be set
     */
    @Deprecated
    public static void setGlobalImmutableProperty(String propertyKey, String propertyValue) throws JSONException {
        DebugLogger.log(3, TAG, "setGlobalImmutableProperty() called with: key = [" + propertyKey + "], value = [" + propertyValue + "]");
        core.setGlobalEventProperty(propertyKey, propertyValue, true);
    }

    /**
     * Method sets global event properties which would be assigned to every event
     *
     * @param eventProperties event properties to be set
     * @param immutable       immutable flag
     */
    public static void setGlobalEventProperties(JSONObject eventProperties, boolean immutable) {
        DebugLogger.log(3, TAG, "setGlobalEventProperties() called with: globalEventProperties = [" + eventProperties + "], immutable = [" + immutable + "]");
        core.setGlobalEventProperties(eventProperties, immutable);
    }

    /**
     * Method sets global event properties which would be assigned to every event
     *
     * @param eventProperties event properties to be set
     * @param immutable       immutable flag
     */
    public static void setGlobalEventProperties(String eventProperties, boolean immutable) {
        DebugLogger.log(3, TAG, "setGlobalEventProperties() called with: globalEventProperties = [" + eventProperties + "], immutable = [" + immutable + "]");
        // The String form is handed over unparsed. Any JSON parsing and handling of malformed text
        // happens in the core.
        core.setGlobalEventProperties(eventProperties, immutable);
    }

    /**
     * Method sets global event properties which would be assigned to every event
     *
     * @param eventProperties event properties to be set
     * @param immutable       immutable flag
     */
    public static void setGlobalEventProperties(Bundle eventProperties, boolean immutable) {
        DebugLogger.log(3, TAG, "setGlobalEventProperties() called with: globalEventProperties = [" + eventProperties + "], immutable = [" + immutable + "]");
        core.setGlobalEventProperties(eventProperties, immutable);
    }

    /**
     * Method sets global event property which would be assigned to every event
     *
     * @param key       property key to be added
     * @param value     property value to be added
     * @param immutable immutable flag
     */
    public static void setGlobalEventProperty(String key, String value, boolean immutable) throws JSONException {
        DebugLogger.log(3, TAG, "setGlobalEventProperty() called with: key = [" + key + "], value = [" + value + "], immutable = [" + immutable + "]");
        core.setGlobalEventProperty(key, value, immutable);
    }

    /**
     * Method changes Smartlook backend servers
     *
     * @param region server index
     */
    public static void changeServer(int region) {
        DebugLogger.log(3, TAG, "changeServer() called with: server = [" + region + "]");
        // The int is passed unchanged. Which values are valid regions, and what happens with
        // out-of-range ones, is decided by core.changeServer(int).
        core.changeServer(region);
    }

    /**
     * Method enables or disables debug selectors
     *
     * @param enable if true, debug selectors enables
     */
    public static void debugSelectors(boolean enable) {
        DebugLogger.log(3, TAG, "debugSelectors() called with: enabled = [" + enable + "]");
        core.debugSelectors(enable);
    }

    /**
     * Check if debug selectors are enabled
     *
     * @return debug selectors status
     */
    public static boolean isDebugSelectorsEnabled() {
        DebugLogger.log(3, TAG, "isDebugSelectorsEnabled() called");
        return core.isDebugSelectorsEnabled();
    }

    /**
     * Method enables or disables Crashlytics support.
     *
     * @param enable enables Crashlytics support
     */
    public static void enableCrashlytics(boolean enable) {
        DebugLogger.log(3, TAG, "enableCrashlytics() called with: enable = [" + enable + "]");
        core.enableCrashlytics(enable);
    }

    /**
     * Method sets aspects for debug logging
     *
     * @param aspects List of aspect types
     */
    public static void debugLoggingAspects(List<Integer> aspects) {
        // Unlike every other public method here, this one makes no DebugLogger.log call before
        // delegating.
        core.debugLoggingAspects(aspects);
    }

    /**
     * Method initiates SDK
     *
     * @param key - API key
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void init(@NonNull String key) throws IOException {
        DebugLogger.log(3, TAG, "init() called with: smartlookAPIKey = [" + key + "]");
        // The deprecated init family uses core.init (key, experimental, fps). initPassive uses
        // core.initPassive with the same shape. The only difference between the two
        // families is which core method they reach.
        core.init(key, false, null);
    }

    /**
     * Method initiates SDK
     *
     * @param key - API key
     * @param fps - requested framerate
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void init(@NonNull String key, int fps) throws IOException {
        DebugLogger.log(3, TAG, "init() called with: smartlookAPIKey = [" + key + "], fps = [" + fps + "]");
        core.init(key, false, fps);
    }

    /**
     * Method initiates SDK
     *
     * @param key          - API key
     * @param experimental - experimental flag
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void init(@NonNull String key, boolean experimental) throws IOException {
        DebugLogger.log(3, TAG, "init() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "]");
        core.init(key, experimental, null);
    }

    /**
     * Method initiates SDK
     *
     * @param key          - API key
     * @param experimental - experimental flag
     * @param fps          - requested framerate
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void init(@NonNull String key, boolean experimental, int fps) throws IOException {
        DebugLogger.log(3, TAG, "init() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], fps = [" + fps + "]");
        core.init(key, experimental, fps);

    }

    /**
     * Method initiates SDK in passive mode
     *
     * @param key - API key
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void initPassive(@NonNull String key) throws IOException {
        DebugLogger.log(3, TAG, "initPassive() called with: smartlookAPIKey = [" + key + "]");
        core.initPassive(key, false, null);
    }

    /**
     * Method initiates SDK in passive mode
     *
     * @param key - API key
     * @param fps - requested framerate
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void initPassive(@NonNull String key, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initPassive() called with: smartlookAPIKey = [" + key + "], fps = [" + fps + "]");
        core.initPassive(key, false, fps);
    }

    /**
     * Method initiates SDK in passive mode.
     *
     * @param key          - API key
     * @param experimental - experimental flag
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void initPassive(@NonNull String key, boolean experimental) throws IOException {
        DebugLogger.log(3, TAG, "initPassive() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "]");
        core.initPassive(key, experimental, null);
    }

    /**
     * Method initiates SDK in passive mode.
     *
     * @param key          - API key
     * @param experimental - experimental flag
     * @param fps          - requested framerate
     * @throws IOException throws IoException
     */
    @Deprecated
    public static void initPassive(@NonNull String key, boolean experimental, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initPassive() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], fps = [" + fps + "]");
        core.initPassive(key, experimental, fps);
    }

    /**
     * Method initiates SDK with provided Activity
     *
     * @param currentActivity current Activity
     * @param key             - API key
     * @throws IOException throws IoException
     */
    public static void initIrregular(@NonNull String key, Activity currentActivity) throws IOException {
        DebugLogger.log(3, TAG, "initIrregular() called with: smartlookAPIKey = [" + key + "], activity = [" + currentActivity + "]");
        // Argument order here is key, experimental, Activity, fps. That differs from setup's
        // core.setup(key, Activity, experimental, fps).
        core.initIrregular(key, false, currentActivity, null);
    }

    /**
     * Method initiates SDK with provided Activity
     *
     * @param currentActivity current Activity
     * @param key             - API key
     * @param fps             - requested framerate
     * @throws IOException throws IoException
     */
    public static void initIrregular(@NonNull String key, Activity currentActivity, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initIrregular() called with: smartlookAPIKey = [" + key + "], activity = [" + currentActivity + "], fps = [" + fps + "]");
        core.initIrregular(key, false, currentActivity, fps);
    }

    /**
     * Method initiates SDK with provided Activity.
     *
     * @param key             - API key
     * @param experimental    - experimental flag
     * @param currentActivity current Activity
     * @throws IOException throws IoException
     */
    public static void initIrregular(@NonNull String key, boolean experimental, Activity currentActivity) throws IOException {
        DebugLogger.log(3, TAG, "initIrregular() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], activity = [" + currentActivity + "]");
        core.initIrregular(key, experimental, currentActivity, null);
    }

    /**
     * Method initiates SDK with provided Activity.
     *
     * @param key             - API key
     * @param experimental    - experimental flag
     * @param currentActivity current Activity
     * @param fps             - requested framerate
     * @throws IOException throws IoException
     */
    public static void initIrregular(@NonNull String key, boolean experimental, Activity currentActivity, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initIrregular() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], activity = [" + currentActivity + "], fps = [" + fps + "]");
        core.initIrregular(key, experimental, currentActivity, fps);
    }

    /**
     * Method initiates SDK with provided Activity in passive mode.
     *
     * @param currentActivity current Activity
     * @param key             - API key
     * @throws IOException throws IoException
     */
    public static void initIrregularPassive(@NonNull String key, Activity currentActivity) throws IOException {
        DebugLogger.log(3, TAG, "initIrregularPassive() called with: smartlookAPIKey = [" + key + "], activity = [" + currentActivity + "]");
        // The passive counterpart of initIrregular. It takes the same arguments in the same order
        // but goes to core.initIrregularPassive.
        core.initIrregularPassive(key, false, currentActivity, null);
    }

    /**
     * Method initiates SDK with provided Activity in passive mode.
     *
     * @param currentActivity current Activity
     * @param key             - API key
     * @param fps             - requested framerate
     * @throws IOException throws IoException
     */
    public static void initIrregularPassive(@NonNull String key, Activity currentActivity, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initIrregularPassive() called with: smartlookAPIKey = [" + key + "], activity = [" + currentActivity + "], fps = [" + fps + "]");
        core.initIrregularPassive(key, false, currentActivity, fps);
    }

    /**
     * Method initiates SDK with provided Activity in passive mode.
     *
     * @param key             - API key
     * @param experimental    - experimental flag
     * @param currentActivity current Activity
     * @throws IOException throws IoException
     */
    public static void initIrregularPassive(@NonNull String key, boolean experimental, Activity currentActivity) throws IOException {
        DebugLogger.log(3, TAG, "initIrregularPassive() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], activity = [" + currentActivity + "]");
        core.initIrregularPassive(key, experimental, currentActivity, null);
    }

    /**
     * Method initiates SDK with provided Activity in passive mode.
     *
     * @param key             - API key
     * @param experimental    - experimental flag
     * @param currentActivity current Activity
     * @param fps             - requested framerate
     * @throws IOException throws IoException
     */
    public static void initIrregularPassive(@NonNull String key, boolean experimental, Activity currentActivity, int fps) throws IOException {
        DebugLogger.log(3, TAG, "initIrregularPassive() called with: smartlookAPIKey = [" + key + "], experimental = [" + experimental + "], activity = [" + currentActivity + "], fps = [" + fps + "]");
        core.initIrregularPassive(key, experimental, currentActivity, fps);
    }

    /**
     * Returns URL of the current session on the dashboard.
     *
     * @return dashboardSessionUrl - URL address of active session, or null when there is none
     */
    public static String getDashboardSessionUrl() {
        DebugLogger.log(3, TAG, "getDashboardSessionUrl() called");
        // Returns null when SessionState.getSession() is null, for example when there is no
        // session. Otherwise it returns that object's play URL.
        return SessionState.getSession() != null ? SessionState.getSession().getPlayUrl() : null;
    }


    /**
     * Starts recording
     */
    @Deprecated
    public static void start() {
        DebugLogger.log(3, TAG, "start() called");
        // Routes through startRecording, so the same core.isSetUp() gating applies.
        startRecording();
    }


    /**
     * Stops recording
     */
    @Deprecated
    public static void pause() {
        DebugLogger.log(3, TAG, "pause() called");
        // Routes through stopRecording, so both of its conditions must hold before anything stops.
        stopRecording();
    }

    /**
     * Tracks event without properties
     */
    @Deprecated
    public static void track(@NonNull String name) {
        DebugLogger.log(3, TAG, "track() called with: eventName = [" + name + "]");
        // Same target as trackCustomEvent(String); the deprecated track overloads map one-to-one
        // onto the trackCustomEvent overloads.
        core.trackCustomEvent(name);
    }

    /**
     * Tracks event with property name and property value
     */
    @Deprecated
    public static void track(@NonNull String name, @NonNull String paramName, String value) throws JSONException {
        DebugLogger.log(3, TAG, "track() called with: eventName = [" + name + "], key = [" + paramName + "], value = [" + value + "]");
        core.trackCustomEvent(name, paramName, value);
    }

    /**
     * Tracks event with Bundle properties
     */
    @Deprecated
    public static void track(@NonNull String name, Bundle bundle) {
        DebugLogger.log(3, TAG, "track() called with: eventName = [" + name + "], bundle = [" + bundle + "]");
        // Identical to trackBundle and to trackCustomEvent(String, Bundle).
        core.trackCustomEvent(name, bundle);
    }

    /**
     * Tracks event with Json properties object
     */
    @Deprecated
    public static void track(@NonNull String name, JSONObject jsonObject) {
        DebugLogger.log(3, TAG, "track() called with: eventName = [" + name + "], eventProperties = [" + jsonObject + "]");
        core.trackCustomEvent(name, jsonObject);
    }

    /**
     * Tracks event with String properties
     */
    @Deprecated
    public static void track(@NonNull String name, String properties) {
        DebugLogger.log(3, TAG, "track() called with: eventName = [" + name + "], properties = [" + properties + "]");
        // The String argument goes to the core.trackCustomEvent(String, String) overload
        // unparsed. Overload resolution separates it from the Bundle and JSONObject forms, so
        // passing a null literal without a cast is ambiguous at compile time.
        core.trackCustomEvent(name, properties);
    }

    /**
     * Tracks event with Bundle properties
     */
    @Deprecated
    public static void trackBundle(@NonNull String name, Bundle bundle) {
        DebugLogger.log(3, TAG, "trackBundle() called with: eventName = [" + name + "], bundle = [" + bundle + "]");
        core.trackCustomEvent(name, bundle);
    }

    /**
     * Event markers methods
     * - startTimedCustomEvent
     * - stopTimedCustomEvent
     * - cancelTimedCustomEvent
     * Parameter "timedCustomEventId" is a String identifier of the one event marker to mark start, stop of time and cancelling
     */

    /**
     * Start timed custom event marker
     */
    public static String startTimedCustomEvent(String eventName) {
        DebugLogger.log(3, TAG, "startTimedCustomEvent() called with: eventName = [" + eventName + "]");
        // The returned String is the identifier to pass to stopTimedCustomEvent or
        // cancelTimedCustomEvent. Callers must keep it, because nothing in this class stores it.
        return core.startTimedCustomEvent(eventName);
    }

    /**
     * Start timed custom event marker with enclosed event properties
     */
    public static String startTimedCustomEvent(String eventName, JSONObject eventProperties) {
        DebugLogger.log(3, TAG, "startTimedCustomEvent() called with: eventName = [" + eventName + "], eventProperties = [" + eventProperties + "]");
        return core.startTimedCustomEvent(eventName, eventProperties);
    }

    /**
     * Start timed custom event marker with enclosed event properties
     */
    public static String startTimedCustomEvent(String eventName, Bundle bundle) {
        DebugLogger.log(3, TAG, "startTimedCustomEvent() called with: eventName = [" + eventName + "], bundle = [" + bundle + "]");
        return core.startTimedCustomEvent(eventName, bundle);
    }

    /**
     * Stop timed custom event marker
     */
    public static void stopTimedCustomEvent(String timedCustomEventId) {
        DebugLogger.log(3, TAG, "stopTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "]");
        // The id must be one returned by startTimedCustomEvent. What happens with an unknown or
        // already-finished id is decided by the core.
        core.stopTimedCustomEvent(timedCustomEventId);
    }

    /**
     * Stop timed custom event marker with enclosed event properties
     */
    public static void stopTimedCustomEvent(String timedCustomEventId, JSONObject eventProperties) {
        DebugLogger.log(3, TAG, "stopTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "], eventProperties = [" + eventProperties + "]");
        core.stopTimedCustomEvent(timedCustomEventId, eventProperties);
    }

    /**
     * Stop timed custom event marker with enclosed event properties
     */
    public static void stopTimedCustomEvent(String timedCustomEventId, Bundle bundle) {
        DebugLogger.log(3, TAG, "stopTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "], bundle = [" + bundle + "]");
        core.stopTimedCustomEvent(timedCustomEventId, bundle);
    }

    /**
     * Cancel timed custom event marker
     */
    public static void cancelTimedCustomEvent(String timedCustomEventId, String reason) {
        DebugLogger.log(3, TAG, "cancelTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "], reason = [" + reason + "]");
        core.cancelTimedCustomEvent(timedCustomEventId, reason);
    }

    /**
     * Cancel timed custom event marker with enclosed event properties
     */
    public static void cancelTimedCustomEvent(String timedCustomEventId, String reason, JSONObject eventProperties) {
        DebugLogger.log(3, TAG, "cancelTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "], reason = [" + reason + "], eventProperties = [" + eventProperties + "]");
        core.cancelTimedCustomEvent(timedCustomEventId, reason, eventProperties);
    }

    /**
     * Cancel timed custom event marker with enclosed event properties
     */
    public static void cancelTimedCustomEvent(String timedCustomEventId, String reason, Bundle bundle) {
        DebugLogger.log(3, TAG, "cancelTimedCustomEvent() called with: eventId = [" + timedCustomEventId + "], reason = [" + reason + "], bundle = [" + bundle + "]");
        core.cancelTimedCustomEvent(timedCustomEventId, reason, bundle);
    }

    /**
     * Sends navigation event of type "activity"
     */
    public static void trackNavigationEvent(String screenName, String viewState) {
        DebugLogger.log(3, TAG, "trackNavigationEvent() called with: name = [" + screenName + "], viewState = [" + viewState + "]");
        // Fixes the type to "activity". The result is the same as calling the three-argument form
        // with type "activity".
        core.trackNavigationEvent(screenName, "activity", viewState);
    }


    /**
     * Sends navigation event with custom type
     */
    public static void trackNavigationEvent(String name, String type, String viewState) {
        DebugLogger.log(3, TAG, "trackNavigationEvent() called with: name = [" + name + "], type = [" + type + "], viewState = [" + viewState + "]");
        core.trackNavigationEvent(name, type, viewState);
    }

    /**
     * Tracks events without properties
     */
    public static void trackCustomEvent(@NonNull String eventName) {
        DebugLogger.log(3, TAG, "trackCustomEvent() called with: eventName = [" + eventName + "]");
        core.trackCustomEvent(eventName);
    }

    /**
     * Tracks events with Json properties object
     */
    public static void trackCustomEvent(@NonNull String eventName, JSONObject eventProperties) {
        DebugLogger.log(3, TAG, "trackCustomEvent() called with: eventName = [" + eventName + "], eventProperties = [" + eventProperties + "]");
        core.trackCustomEvent(eventName, eventProperties);
    }

    /**
     * Tracks events with Bundle object
     */
    public static void trackCustomEvent(@NonNull String eventName, Bundle bundle) {
        DebugLogger.log(3, TAG, "trackCustomEvent() called with: eventName = [" + eventName + "], bundle = [" + bundle + "]");
        core.trackCustomEvent(eventName, bundle);
    }

    /**
     * Tracks events with String properties
     */
    public static void trackCustomEvent(@NonNull String eventName, String properties) {
        DebugLogger.log(3, TAG, "trackCustomEvent() called with: eventName = [" + eventName + "], properties = [" + properties + "]");
        // Reaches the same core.trackCustomEvent(String, String) as track(String, String).
        core.trackCustomEvent(eventName, properties);
    }

    /**
     * Tracks events with property String and property value String
     */
    public static void trackCustomEvent(@NonNull String eventName, @NonNull String propertyName, String propertyValue) throws JSONException {
        DebugLogger.log(3, TAG, "trackCustomEvent() called with: eventName = [" + eventName + "], key = [" + propertyName + "], value = [" + propertyValue + "]");
        // Declares JSONException for the same reason as setGlobalProperty: the key/value core call
        // is allowed to throw it.
        core.trackCustomEvent(eventName, propertyName, propertyValue);
    }
}
