/*
 * Keeps the SDK's own values in a private preferences file named _65sdk. Each call looks the file
 * up from the given Context, and the single instance holds no state of its own.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own values in shared preferences. */
public class SharedPreferencesHelper {
    public static final String PREFS = "_65sdk";
    public static final String APP_DESTROYED = "app_destroyed";
    private static final String USER_UID = "user_uid";
    private static final String USER_CHANNEL_ID = "user_channel_id";
    private static SharedPreferencesHelper instance;

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAppDestoryStatus(Context context, boolean destroyed) {
        // apply() updates memory at once and writes to disk in the background, so a getter called
        // right after sees the new value.
        prefs(context).edit().putBoolean(APP_DESTROYED, destroyed).apply();
    }

    public String getUserUId(Context context) {
        // Gives "" until a uid has been stored; the channel id getter below does the same.
        return prefs(context).getString(USER_UID, "");
    }

    public void setUserUId(Context context, String uid) {
        prefs(context).edit().putString(USER_UID, uid).apply();
    }

    public String getUserChannelId(Context context) {
        return prefs(context).getString(USER_CHANNEL_ID, "");
    }

    public void setUserChannelId(Context context, String channelId) {
        prefs(context).edit().putString(USER_CHANNEL_ID, channelId).apply();
    }
}
