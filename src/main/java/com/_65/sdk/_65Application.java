/*
 * Acts as the application object for the SDK: it forwards the process lifecycle (base context
 * attach, create, configuration change, terminate) to the _65SDK singleton and keeps a stack of
 * live activities. attachBaseContext runs first, stores this object as the static instance and
 * starts the SDK's own log before the SDK receives the context. onCreate then lets the SDK read
 * its parameters and registers the activity callbacks. Those callbacks push each created activity
 * and remove each destroyed one, and when the stack empties they record through
 * SharedPreferencesHelper that the app is destroyed.
 */
package com._65.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com._65.sdk.utils.SharedPreferencesHelper;
import com.downjoy.DownjoyApplication;

import java.util.Stack;

public class _65Application extends DownjoyApplication {

    /**
     * Set in attachBaseContext to the object the system created, so once attached, getInstance
     * returns that object instead of building a new one.
     */
    private static _65Application instance;
    private static String oaid;
    /**
     * Activities created since the callbacks were registered, in creation order; only the
     * lifecycle callbacks below change it.
     */
    private Stack<Activity> mStack = new Stack<>();
    private final String TAG = getClass().getSimpleName();

    public _65Application() {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("xy","onCreate()");
        _65SDK.getInstance().onAppCreate(this);
        // Runs only after onAppCreate has handed this application to the SDK.
        _65SDK.getInstance().getSDKParams();
        getResisterActivityLifecycleCallbacks();
    }

    public static _65Application getInstance(){
        if(instance==null){
            instance = new _65Application();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned before any SDK call below, so code reached from onAppAttachBaseContext that
        // calls getInstance gets this object.
        instance = this;
        com._65.sdk.log.Log.init(base);
        Log.w("xy","attachBaseContext()");
        _65SDK.getInstance().onAppAttachBaseContext(this,base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.w("xy","onConfigurationChanged()");
        _65SDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        _65SDK.getInstance().onTerminate();
        // The SDK is told to terminate before its log is torn down.
        com._65.sdk.log.Log.destory();
    }


    /**
     * 注册Activity生命周期的监听，监听界面的状态
     */
    @SuppressLint("NewApi")
    public void getResisterActivityLifecycleCallbacks() {
        // Called from onCreate, before any activity exists, so every activity is tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    if (null != activity) {
                        mStack.remove(activity);
                    }
                    // An empty stack means the last tracked activity is gone, so the app is marked
                    // as destroyed in shared preferences, unless the activity is only being
                    // recreated for a configuration change.
                    if (mStack.isEmpty() && (activity == null || !activity.isChangingConfigurations())) {
                        SharedPreferencesHelper.getInstance().setAppDestoryStatus(_65Application.getInstance(),true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityCreated(Activity activity,Bundle savedInstanceState) {
                // Every created activity is pushed, including one rebuilt after a configuration
                // change; the matching removal happens in onActivityDestroyed.
                mStack.add(activity);
            }
        });
    }

}
