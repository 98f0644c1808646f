/*
 * Lists the activity lifecycle events a channel adapter can receive. _65SDK passes each event of
 * the game activity to the one registered implementation, along with that activity.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** The game activity's lifecycle, as a channel adapter receives it through _65SDK. */
public interface IActivityCallback {
    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig, Activity activity);
}
