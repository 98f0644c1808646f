/*
 * Acts as the one process-wide hub between the game, the channel adapter and the SDK's stored
 * state. The Application hooks store the Application, and getSDKParams and getUid need it, so
 * those hooks must run first. Channel code reports each outcome through an on...Result method,
 * which logs it and hands code and message to the game's ISDKListener. Each activity lifecycle
 * call goes on to the registered IActivityCallback, if there is one.
 */
package com._65.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com._65.sdk.log.Log;
import com._65.sdk.utils.SharedPreferencesHelper;

import java.io.InputStream;
import java.util.Properties;

/**
 * Core of the SDK: keeps the Application and the params, hands every channel result to the game's
 * listener and forwards the game activity's lifecycle to the channel's IActivityCallback.
 */
public class _65SDK {
    private static final String TAG = "_65SDK";
    private static _65SDK instance;
    private Application application;
    private SDKParams sdkParams;
    private ISDKListener listener;
    private IActivityCallback activityCallback;

    private _65SDK() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    /**
     * Each of the three Application hooks replaces the stored Application; base is accepted but
     * not kept.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        Log.d(TAG, "onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        this.application = application;
        Log.d(TAG, "onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        this.application = application;
        Log.d(TAG, "onAppConfigurationChanged " + newConfig);
    }

    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }

    /**
     * Loads the config once and caches it, so later changes to the asset are not seen. A missing
     * or unreadable file is only logged and gives empty params, where every getString returns
     * null. If this runs before an Application is stored, the exception from the null Application
     * is caught the same way, and the empty params stay cached for good.
     */
    public SDKParams getSDKParams() {
        if (sdkParams == null) {
            Properties properties = new Properties();
            try (InputStream in = application.getAssets().open("developer_config.properties")) {
                properties.load(in);
            } catch (Exception e) {
                Log.d(TAG, "developer_config.properties not loaded: " + e);
            }
            sdkParams = new SDKParams(properties);
        }
        return sdkParams;
    }

    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Reads the 65 uid saved from the login answer, or "" before any login saved one; needs the
     * Application stored.
     */
    public String getUid() {
        return SharedPreferencesHelper.getInstance().getUserUId(application);
    }

    public void onInitResult(int code, String msg) { onResult("init", code, msg); }

    public void onLoginResult(int code, String msg) { onResult("login", code, msg); }

    public void onLogoutResult(int code, String msg) { onResult("logout", code, msg); }

    public void onSwitchAccount(int code, String msg) { onResult("switchAccount", code, msg); }

    public void onPayResult(int code, String msg) { onResult("pay", code, msg); }

    public void onAntiAddiction(int code, String msg) { onResult("antiAddiction", code, msg); }

    /**
     * The label reaches only the log; the listener gets the code and message alone, so it must
     * tell results apart by code. For example, onLoginResult(4, body) logs "login result 4: body"
     * and calls onResult(4, body). With no listener set, the result is only logged.
     */
    private void onResult(String what, int code, String msg) {
        Log.d(TAG, what + " result " + code + ": " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Each lifecycle method does nothing until setActivityCallback has been called; a later call
     * replaces the earlier callback.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        if (activityCallback != null) activityCallback.onCreate(savedInstanceState, activity);
    }

    public void onStart(Activity activity) {
        if (activityCallback != null) activityCallback.onStart(activity);
    }

    public void onResume(Activity activity) {
        if (activityCallback != null) activityCallback.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (activityCallback != null) activityCallback.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (activityCallback != null) activityCallback.onStop(activity);
    }

    public void onRestart(Activity activity) {
        if (activityCallback != null) activityCallback.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        if (activityCallback != null) activityCallback.onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data, activity);
    }

    public void onNewIntent(Intent intent, Activity activity) {
        if (activityCallback != null) activityCallback.onNewIntent(intent, activity);
    }

    public void onBackPressed(Activity activity) {
        if (activityCallback != null) activityCallback.onBackPressed(activity);
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig, activity);
    }
}
