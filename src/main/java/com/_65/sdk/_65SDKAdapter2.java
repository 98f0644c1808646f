/*
 * Base for channel adapters: declares the operations a game calls and provides init and role
 * reporting. init reads the SDK's five shared keys into fields, then calls parseSDKParams, then
 * initSDK, so a subclass sees those fields and its own params before its SDK starts.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.log.Log;
import com._65.sdk.utils.ReqTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a channel adapter: init fills the SDK's own params, then lets the channel parse its
 * params and start its SDK.
 */
public abstract class _65SDKAdapter2 {
    protected String loginUrl;
    protected String roleUrl;
    protected String ctype;
    protected String gid;
    protected String cver;

    public abstract void login(Activity context);

    public abstract void pay(Activity context, PayParams params);

    public abstract void logout(Activity activity);

    public abstract void exit();

    public abstract void switchLogin();

    public abstract void submitExtraData(UserExtraData extraData);

    public abstract void showSdkFloatWindow();

    public abstract void hideSdkFloatWindow();

    public abstract void onAntiAddiction();

    protected abstract void parseSDKParams(SDKParams params);

    protected abstract void initSDK(Activity activity);

    /**
     * A key absent from the config leaves its field null; no value is checked.
     */
    public void init(Activity activity) {
        SDKParams params = _65SDK.getInstance().getSDKParams();
        loginUrl = params.getString("loginUrl");
        roleUrl = params.getString("roleUrl");
        ctype = params.getString("ctype");
        gid = params.getString("gid");
        cver = params.getString("cver");
        parseSDKParams(params);
        initSDK(activity);
    }

    /** Posts the role to roleUrl. */
    protected void subRoleMsg(UserExtraData extraData) {
        // Builds the role form. A null field is posted as empty text by ReqTask, s_uid is "" until
        // a login saves one, and serverid is "0" when never set.
        Map<String, String> map = new HashMap<>();
        map.put("roleid", extraData.getRoleID());
        map.put("rolename", extraData.getRoleName());
        map.put("rolelevel", extraData.getRoleLevel());
        map.put("serverid", extraData.getServerID() + "");
        map.put("serveridstr", extraData.getServerIDStr());
        map.put("servername", extraData.getServerName());
        map.put("datatype", extraData.getDataType() + "");
        map.put("ctype", ctype);
        map.put("gid", gid);
        map.put("s_uid", _65SDK.getInstance().getUid());
        // Posts in the background. The answer, or null on failure, is only logged, so the caller
        // learns nothing of the outcome. A null roleUrl fails inside ReqTask in the same way.
        new ReqTask(result -> Log.d("_65SDKAdapter2", "role answer: " + result), map, roleUrl).execute();
    }
}
