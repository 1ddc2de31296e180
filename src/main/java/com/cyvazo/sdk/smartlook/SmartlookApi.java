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

    // setup, setupAndStartRecording, initIrregular, initIrregularPassive, init, initPassive
    void a(String key, Activity activity, boolean experimental, Integer fps);

    void a(String key, boolean experimental, Integer fps);

    void a(String key, boolean experimental, Activity activity, Integer fps);

    void b(String key, boolean experimental, Activity activity, Integer fps);

    void b(String key, boolean experimental, Integer fps);

    void c(String key, boolean experimental, Integer fps);

    boolean j();

    boolean e();

    // the user
    void a(String identifier);

    void a(String identifier, String sessionProperties);

    void a(String identifier, JSONObject sessionProperties);

    void a(String identifier, Bundle sessionProperties);

    // global event properties
    void a(JSONObject properties, boolean immutable);

    void a(Bundle properties, boolean immutable);

    void a(String properties, boolean immutable);

    void a(String key, String value, boolean immutable) throws JSONException;

    void e(String key);

    void h();

    // fullscreen sensitive mode
    void a(int color);

    void f();

    boolean g();

    // blacklist and whitelist
    void a(View view);

    void b(View view);

    void a(Class<?> viewClass);

    void b(Class<?> viewClass);

    void a(List<View> views);

    void b(List<View> views);

    void e(List<Class<?>> viewClasses);

    void f(List<Class<?>> viewClasses);

    void c(View view);

    void d(View view);

    void c(List<View> views);

    void d(List<View> views);

    void b(int color);

    // server, debug selectors, Crashlytics, logging
    void c(int region);

    void d(boolean enable);

    boolean i();

    void c(boolean enable);

    void g(List<Integer> aspects);

    // custom events
    void b(String name);

    void b(String name, JSONObject properties);

    void b(String name, Bundle properties);

    void b(String name, String properties);

    void b(String name, String key, String value) throws JSONException;

    // timed events
    String c(String name);

    String c(String name, JSONObject properties);

    String c(String name, Bundle properties);

    void d(String id);

    void d(String id, JSONObject properties);

    void d(String id, Bundle properties);

    void c(String id, String reason);

    void a(String id, String reason, JSONObject properties);

    void a(String id, String reason, Bundle properties);

    // navigation events
    void a(String name, String type, String viewState);
}
