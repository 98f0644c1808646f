/*
 * Adapts the Downjoy SDK to the _65SDK adapter as a singleton created on first use. parseSDKParams
 * must run before initSDK, because initSDK passes the merchant id, app id and key stored there to
 * Downjoy.initDownjoy. The downjoy field stays null until that init completes and is cleared again
 * when the game activity is destroyed, so login, pay, logout, exit and the lifecycle hooks check
 * it first. A login is confirmed by sending its token to loginUrl. A payment first asks
 * check_pay.php, then create_order.php for a sign, and only then opens the payment dialog.
 * submitExtraData caches the role and server that pay uses as defaults.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.OtherUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class daneleSDK extends _65SDKAdapter2 {
    private static daneleSDK instance;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The activity given to initSDK; it is used for the exit dialog, for the order-failure toast
     * and for reading user ids in pay.
     */
    private Activity mActivity;
    private String merchantID;
    private Downjoy downjoy;
    private String mRoleID;
    private String mServerName;
    /**
     * Server id as text, set by submitExtraData; pay uses it when the pay params carry no server
     * id.
     */
    private String mServerID;
    private String mRoleLevel;
    private String mRoleName;
    private String appKey;
    private String appId;
    private String extra_param;
    /**
     * Base URL cut from activeUrl up to and including its last slash; the check and order URLs are
     * built on it.
     */
    private String hostUrl;
    /**
     * Registered with Downjoy once init completes; a successful logout is reported to _65SDK both
     * as an account switch and as a logout result.
     */
    private LogoutListener mLogoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess() {
            Log.e(TAG, " onLogoutFinished onLogoutSuccess");
            _65SDK.getInstance().onSwitchAccount(35,"sucess switch");
            _65SDK.getInstance().onLogoutResult(8,"sucess switch");

        }

        @Override
        public void onLogoutError(String message) {
            Log.e(TAG, "onLogoutFinished onLogoutError" + message);
            // Logout failure reports 9 and 36, with the error message.
            _65SDK.getInstance().onLogoutResult(9,message);
            _65SDK.getInstance().onSwitchAccount(36,message);
        }
    };

    private daneleSDK(){}

    @Override
    public void login(Activity context) {

        // downjoy is only set in onInitComplete, so a login before init finishes shows a toast and
        // reports no result.
        if (downjoy == null) {
            Toast.makeText(context, "当前实例仍为初始化完成，请退出后重进", Toast.LENGTH_LONG).show();
            return;
        }
        downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>() {
            public void callback(int code, LoginInfo loginInfo) {
                // Code 2000 with login info is a successful dialog; token and umid go as JSON
                // through ParamsUtil.loginMap to loginUrl, and the answer is handed to a plain
                // AsynTaskDelegateBase.
                if ((code == 2000) && (loginInfo != null)) {
                    String umid = loginInfo.getUmid();
                    String userName = loginInfo.getUserName();
                    String nickName = loginInfo.getNickName();
                    String token = loginInfo.getToken();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token",token);
                        jsonObject.put("umid",umid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ReqTask reqTask = new ReqTask(new AsynTaskDelegateBase(),ParamsUtil.loginMap(jsonObject.toString()),loginUrl);
                    reqTask.execute();
                } else if ((code == 2001) && (loginInfo != null)) {
                    Log.e(TAG, "login failed code=" + loginInfo.getMsg());
                    _65SDK.getInstance().onLoginResult(5,"login failed");
                } else if (code == 2002) {
                    Log.e(TAG, "login cancel code=");
                    _65SDK.getInstance().onLoginResult(71,"login failed");
                }
            }
        });
    }

    @Override
    public void pay(Activity context, PayParams params) {
        if (downjoy == null) {
            Toast.makeText(context, "当前实例仍未初始化完成，支付请重新试下", Toast.LENGTH_LONG).show();
            return;
        }
        // Each dialog value comes from the pay params when non-empty, otherwise from a fallback.
        // The product name falls back to the description and then to a fixed default. Role and
        // server fall back to the values cached by submitExtraData. Order id and product id both
        // fall back to the extension.
        String productName = "";
        String productID = "";
        String roleName = "";
        String serverId = "";
        String serverName = "";
        String orderId = "";
        String roleID = "";
        String extInfo = "";

        if (!TextUtils.isEmpty(params.getProductName())) {
            productName = params.getProductName();
        } else if (!TextUtils.isEmpty(params.getProductDesc())) {
            productName = params.getProductDesc();
        } else {
            productName = "钻石";
        }

        if (!TextUtils.isEmpty(params.getRoleId())) {
            roleID = params.getRoleId();
        } else {
            roleID = mRoleID;
        }
        if (!TextUtils.isEmpty(params.getRoleName())) {
            roleName = params.getRoleName();
        } else {
            roleName = mRoleName;
        }
        if (!TextUtils.isEmpty(params.getServerId())) {
            serverId = params.getServerId();
        } else {
            // Concatenation keeps serverId non-null; with nothing cached yet it becomes the text
            // null.
            serverId = ""+ mServerID;
        }
        if (!TextUtils.isEmpty(params.getServerName())) {
            serverName = params.getServerName();
        } else {
            serverName = mServerName;
        }

        if (!TextUtils.isEmpty(params.getOrderID())) {
            orderId = params.getOrderID();
        } else {
            orderId = params.getExtension();
        }

        if (!TextUtils.isEmpty(params.getProductId())) {
            productID = params.getProductId();
        } else {
            productID = params.getExtension();
        }

        // Joins the stored user channel id and the extension with two underscores; channel id 123
        // and extension abc give 123__abc. The same value goes into checkMap as other.
        extInfo=SharedPreferencesHelper.getInstance().getUserChannelId(context)+"__"+params.getExtension();
        // Final copies so the nested callbacks can use them; the description passed to the dialog
        // is the same string as the product name.
        final String fproductName = productName;
        final String fproductID = productID;
        final String forderId = orderId;
        final String fextInfo = extInfo;
        final String fproductDesc = productName;
        final String fserverId = serverId;
        final String fserverName = serverName;
        final String froleID = roleID;
        final String froleName = roleName;
        // checkMap is sent to both check_pay.php and create_order.php. Unlike the dialog values,
        // orderId and productID here take the raw params values with no fallback.
        Map<String, String> checkMap = new HashMap<>();
        checkMap.put("ctype",ctype);
        checkMap.put("gid",gid);
        checkMap.put("orderId",params.getOrderID());
        checkMap.put("other",SharedPreferencesHelper.getInstance().getUserChannelId(context)+"__"+params.getExtension());
        checkMap.put("productID",params.getProductId());
        checkMap.put("price",params.getPrice()+"");

        // These two ids are read with mActivity, not with the context passed to pay.
        checkMap.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(mActivity));
        checkMap.put("uid", SharedPreferencesHelper.getInstance().getUserChannelId(mActivity));
        try {
            // Product name and description are URL-encoded as UTF-8 with the same fallback order
            // as above. Server and role names are encoded only when OtherUtil.isChinese says so,
            // and are sent unchanged otherwise.
            if (!TextUtils.isEmpty(params.getProductName())) {
                checkMap.put("productName", URLEncoder.encode(params.getProductName(), "utf-8"));
                checkMap.put("productDesc", URLEncoder.encode(params.getProductName(), "utf-8"));
            }else if(!TextUtils.isEmpty(params.getProductDesc())){
                checkMap.put("productName", URLEncoder.encode(params.getProductDesc(), "utf-8"));
                checkMap.put("productDesc", URLEncoder.encode(params.getProductDesc(), "utf-8"));
            } else {
                checkMap.put("productName", URLEncoder.encode( "钻石", "utf-8"));
                checkMap.put("productDesc", URLEncoder.encode( "钻石", "utf-8"));
            }
            if (!TextUtils.isEmpty(params.getServerId())) {
                checkMap.put("serverid", params.getServerId());
            }else{
                checkMap.put("serverid", mServerID+"");
            }
            if (!TextUtils.isEmpty(params.getServerName())) {
                if (OtherUtil.isChinese(params.getServerName())){
                    checkMap.put("servername", URLEncoder.encode(params.getServerName(), "utf-8"));
                }else{
                    checkMap.put("servername",params.getServerName());
                }

            }else{
                if (OtherUtil.isChinese(mServerName)){
                    checkMap.put("servername", URLEncoder.encode(mServerName, "utf-8"));
                }else{
                    checkMap.put("servername",mServerName+"");
                }
            }
        }catch (Exception e){
            // A failure here is only printed. Keys not yet put stay out of checkMap, and the
            // requests still go out without them.
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(params.getRoleId())) {
            checkMap.put("roleid", params.getRoleId());
        }else{
            // Concatenation sends the text null when no role id was cached.
            checkMap.put("roleid", mRoleID+"");
        }
        try {
            if (!TextUtils.isEmpty(params.getRoleName())) {
                if (OtherUtil.isChinese(params.getRoleName())){
                    checkMap.put("rolename", URLEncoder.encode(params.getRoleName(), "utf-8"));
                }else{
                    checkMap.put("rolename", params.getRoleName()+"");
                }
            }else{
                if (OtherUtil.isChinese(mRoleName)){
                    checkMap.put("rolename", URLEncoder.encode(mRoleName, "utf-8"));
                }else{
                    checkMap.put("rolename", mRoleName+"");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Handles the check_pay.php answer. Code "0" moves on to order creation; any other code
        // shows a toast and sends no pay result.
        AsynTaskDelegate checkDelegate = new AsynTaskDelegate() {
            @Override
            public void execute(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    String code = jo.optString("code");
                    if("0".equals(code)){
                        try {
                        // the same parameters are reused to create the order
                        AsynTaskDelegate orderDelegate = new AsynTaskDelegate() {
                            @Override
                            public void execute(String result) {
                                try {
                                    JSONObject jo = new JSONObject(result);
                                    String code = jo.optString("code");
                                    // The payment dialog opens only after create_order returns
                                    // code "0" with a sign in data. An unreadable answer or a
                                    // missing data object throws here and is reported as 11.
                                    if (TextUtils.equals("0", code)) {
                                        JSONObject data = jo.optJSONObject("data");
                                        String sign = data.optString("sign");
                                        // The price goes through its string form into
                                        // Float.parseFloat, and the sign from create_order is
                                        // passed as the last value before the listener.
                                        downjoy.openPaymentDialog(context, Float.parseFloat(params.getPrice()+""), fproductID, fproductName, fproductDesc, forderId, fextInfo, fserverId, fserverName, froleID, froleName, sign,
                                                new CallbackListener<String>() {
                                                    public void callback(int code, String msg) {
                                                        // Dialog code 2000 reports 10, 2001 reports 11 and
                                                        // 2002 reports 33; any other code reports nothing.
                                                        if (code == 2000) {
                                                            Log.e(TAG, "pay success");
                                                            _65SDK.getInstance().onPayResult(10,"sdk pay success");
                                                        } else if (code == 2001) {
                                                            Log.e(TAG, "pay failed" + msg + "code=" + code);
                                                            _65SDK.getInstance().onPayResult(11,"sdk pay canceled!");
                                                        }else if (code == 2002) {
                                                            Log.e(TAG, "pay cancel="+ msg + "code=" + code);
                                                            _65SDK.getInstance().onPayResult(33,"mi sdk pay canceled!");
                                                        }
                                                    }
                                                });
                                    } else {
                                        // A non-zero create_order code only shows a toast; _65SDK
                                        // gets no pay result in this case.
                                        Toast.makeText(mActivity, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    _65SDK.getInstance().onPayResult(11,"sdk pay failed");
                                }
                            }
                        };
                        // This URL is hostUrl plus "api/dangle/...". hostUrl already ends in "/"
                        // (see parseSDKParams).
                        ReqTask orderReqTask = new ReqTask(orderDelegate, checkMap, hostUrl + "api/dangle/" + cver + "/create_order.php");
                        orderReqTask.execute();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // An unreadable check answer, or none, ends the payment as failed.
                    e.printStackTrace();
                    _65SDK.getInstance().onPayResult(11,"sdk pay failed");
                }
            }
        };
        // Starts the chain; the order request and the payment dialog happen only inside
        // checkDelegate.
        ReqTask checkReqTask = new ReqTask(checkDelegate,checkMap, hostUrl + "check_pay.php");
        checkReqTask.execute();
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static daneleSDK getInstance() {
        if(instance==null){
            instance = new daneleSDK();
        }
        return instance;
    }

    @Override
    public void logout(Activity activity) {
        Log.e(TAG, "click logout");
        // Nothing happens before init; the outcome arrives through mLogoutListener.
        if(downjoy!=null){
            downjoy.logout(activity);
        }
    }

    @Override
    public void exit() {
        if(downjoy==null){
            return;
        }
        // Code 2000 finishes the activity stored by initSDK and ends the process; 2002 only logs,
        // and other codes are ignored.
        downjoy.openExitDialog(mActivity, new CallbackListener<String>() {
            public void callback(int code, String msg) {
                if (2000 == code) {
                    mActivity.finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }else if(2002 == code){
                    Log.e(TAG, "exit cancel");
                }

            }
        });

    }

    @Override
    public void switchLogin() {
        Log.e(TAG, "click switch");
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        // subRoleMsg runs before the cached role and server fields are overwritten, so it cannot
        // see the new values through them.
        subRoleMsg(extraData);
        mRoleID = extraData.getRoleID();
        mRoleName = extraData.getRoleName();
        mServerName = extraData.getServerName();
        // A non-zero numeric server id is used first, then the string id, then the hash code of
        // the server name as text. With id 0, an empty string id and server name S1, the cached id
        // is the decimal text of "S1".hashCode().
        if(extraData.getServerID()!=0){
            mServerID = ""+extraData.getServerID();
        }else if(!TextUtils.isEmpty(extraData.getServerIDStr())){
            mServerID = extraData.getServerIDStr();
        }else{
            mServerID = ""+mServerName.hashCode();
        }
        mRoleLevel = extraData.getRoleLevel();
        long createTime = 0;
        long levelUpTime = 0;
        int updateType = 1;
        // Data types 2, 3 and 4 set both timestamps to now and use update types 2, 1 and 3. Any
        // other type sends zero timestamps with update type 1.
        if(extraData.getDataType()== 2){
            createTime = System.currentTimeMillis();
            levelUpTime = System.currentTimeMillis();
            updateType = 2;
            Log.e(TAG,"getRoleInfo create");
        }else if(extraData.getDataType() == 3){
            createTime = System.currentTimeMillis();
            levelUpTime = System.currentTimeMillis();
            updateType = 1;
            Log.e(TAG,"getRoleInfo online");
        }else if(extraData.getDataType() == 4){
            createTime = System.currentTimeMillis();
            levelUpTime = System.currentTimeMillis();
            updateType = 3;
            Log.e(TAG,"getRoleInfo levelUp");
        }else{
            updateType = 1;
            Log.e(TAG,"getRoleInfo online111");
        }

        try {
            // May run before init; the catch covers any exception from this call, including one
            // from a null downjoy.
            downjoy.submitGameRoleData(mServerID, mServerName, mRoleID,
                    mRoleName, createTime, levelUpTime, mRoleLevel,
                    updateType, new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            // The result is cast to String; only the text true counts as success,
                            // and either way the outcome is only logged.
                            String returnValue = (String) result;
                            if ("true".equals(returnValue)) {
                                Log.e(TAG, "submitGameRoleData success");
                            } else {
                                Log.e(TAG, "submitGameRoleData failed=" + returnValue);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSdkFloatWindow() {


    }

    @Override
    public void hideSdkFloatWindow() {

    }

    @Override
    protected void parseSDKParams(SDKParams params) {
        // Each key is read only when present, so a missing key leaves the field as it was, which
        // is null on first use.
        if(params.contains("APP_KEY")){
            appKey = params.getString("APP_KEY");
        }
        if(params.contains("APP_ID")){
            appId = params.getString("APP_ID");
        }
        if(params.contains("MERCHANT_ID")){
            merchantID = params.getString("MERCHANT_ID");
        }
        if(params.contains("activeUrl")){
            hostUrl = params.getString("activeUrl");
            // Keeps everything up to and including the last slash, so a/b/c.php becomes a/b/. With
            // no slash at all, lastIndexOf gives -1 and the result is empty.
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/")+1);
        }

    }

    @Override
    protected void initSDK(final Activity activity) {
        // Stored before init so that exit, pay and their toasts have an activity.
        mActivity = activity;
        Log.e(TAG, "initDownjoy=merchantID="+merchantID);

            Downjoy.initDownjoy(activity, merchantID, appId, "1", appKey, new InitListener() {
                @Override
                public void onInitComplete() {
                    // downjoy is assigned only here, so every null-guarded method stays inactive
                    // until this callback runs. Init success is reported only when getInstance
                    // returns non-null.
                    downjoy = Downjoy.getInstance();
                    if (downjoy != null) {
                        downjoy.onCreate(activity);
                        downjoy.showDownjoyIconAfterLogined(true);//登录成功后显示悬浮球
                        downjoy.setInitLocation(1);
                        downjoy.setLogoutListener(mLogoutListener);
                        Log.e(TAG, "init success:");
                        _65SDK.getInstance().onInitResult(1,"init success");
                    }
                }
            });
            // Registered immediately rather than on init completion; each hook forwards to downjoy
            // only once the field is set.
            _65SDK.getInstance().setActivityCallback(new IActivityCallback() {
                @Override
                public void onCreate(Bundle savedInstanceState, Activity activity) {
                    if (downjoy != null) {
                        downjoy.onCreate(activity);
                    }
                }

                @Override
                public void onResume(Activity activity) {
                    if (downjoy != null) {
                        downjoy.resume(activity);
                    }

                }

                @Override
                public void onPause(Activity activity) {
                    if (downjoy != null) {
                        downjoy.pause();
                    }
                }

                @Override
                public void onStop(Activity activity) {
                    if (downjoy != null) {
                        downjoy.onStop(activity);
                    }
                }

                @Override
                public void onDestroy(Activity activity) {
                    if (downjoy != null) {
                        // Clearing the field after destroy sends later calls down their
                        // not-initialized paths; login and pay then show a toast.
                        downjoy.destroy();
                        downjoy = null;
                    }
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
                    Log.e(TAG, "onActivityResult");

                    if (downjoy != null) {
                        downjoy.onActivityResult(activity, requestCode, resultCode, data);
                    }
                }

                @Override
                public void onNewIntent(Intent intent, Activity activity) {
                    if (downjoy != null) {
                        downjoy.onNewIntent(activity, intent);
                    }

                }
                @Override
                public void onRestart(Activity activity) {
                    if (downjoy != null) {
                        downjoy.onRestart(activity);
                    }

                }

                @Override
                public void onBackPressed(Activity activity) {
                    Log.e(TAG, "onBackPressed");
                }

                @Override
                public void onStart(Activity activity) {
                    if (downjoy != null) {
                        downjoy.onStart(activity);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig, Activity activity) {
                    if (downjoy != null) {
                        downjoy.onConfigurationChanged(newConfig);
                    }
                }
            });

    }

    /**
     * Reads the uid from _65SDK, not from Downjoy.
     */
    public String get65Uid() {
        return _65SDK.getInstance().getUid();
    }
    @Override
    public void onAntiAddiction() {
        // Reports to _65SDK at once without asking Downjoy.
        _65SDK.getInstance().onAntiAddiction(40,"已成年");
    }

}
