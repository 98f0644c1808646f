/* Stand-in for the Downjoy channel SDK (closed, served by no registry): only what the adapter calls. */
package com.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

/**
 * A plain stand-in: no dialog is shown. Each dialog answers at once with the code that the caller
 * set beforehand in the public static fields; the defaults are: login closed (2002), payment
 * unpaid (2001), exit cancelled (2002). Every call records its name and arguments.
 */
public class Downjoy {
    public static int loginCode = 2002;
    public static LoginInfo loginInfo;
    public static int payCode = 2001;
    public static int exitCode = 2002;
    public static String lastCall;
    public static Object[] lastArgs;
    private static Downjoy instance;
    private boolean loggedIn;
    private LogoutListener logoutListener;

    private static void record(String call, Object... args) {
        lastCall = call;
        lastArgs = args;
    }

    public static void initDownjoy(Activity activity, String merchantId, String appId, String serverSeqNum,
                                   String appKey, InitListener listener) {
        record("initDownjoy", merchantId, appId, serverSeqNum, appKey);
        boolean keys = !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        instance = keys ? new Downjoy() : null;
        listener.onInitComplete();
    }

    public static Downjoy getInstance() {
        return instance;
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        record("openLoginDialog");
        loggedIn = loginCode == 2000;
        listener.callback(loginCode, loginInfo);
    }

    public void openPaymentDialog(Activity activity, float price, String productId, String productName,
                                  String productDesc, String orderId, String extInfo, String serverId,
                                  String serverName, String roleId, String roleName, String sign,
                                  CallbackListener<String> listener) {
        record("openPaymentDialog", price, productId, productName, productDesc, orderId, extInfo, serverId,
                serverName, roleId, roleName, sign);
        listener.callback(payCode, orderId);
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        record("openExitDialog");
        listener.callback(exitCode, null);
    }

    public void logout(Activity activity) {
        record("logout");
        if (loggedIn) {
            loggedIn = false;
            logoutListener.onLogoutSuccess();
        } else {
            logoutListener.onLogoutError("no player is logged in");
        }
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
                                   long createTime, long levelUpTime, String roleLevel, int updateType,
                                   ResultListener listener) {
        record("submitGameRoleData", serverId, serverName, roleId, roleName, createTime, levelUpTime, roleLevel,
                updateType);
        listener.onResult(String.valueOf(!TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(roleId)));
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        record("showDownjoyIconAfterLogined", show);
    }

    public void setInitLocation(int location) {
        record("setInitLocation", location);
    }

    public void onCreate(Activity activity) {
        record("onCreate", activity);
    }

    public void onStart(Activity activity) {
        record("onStart", activity);
    }

    public void resume(Activity activity) {
        record("resume", activity);
    }

    public void pause() {
        record("pause");
    }

    public void onStop(Activity activity) {
        record("onStop", activity);
    }

    public void onRestart(Activity activity) {
        record("onRestart", activity);
    }

    public void destroy() {
        record("destroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", activity, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        record("onConfigurationChanged", newConfig);
    }
}
