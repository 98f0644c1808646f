/*
 * Turns the login server's JSON answer into a login result. Code "0" saves data.uid and
 * data.channel_uid and reports 4 with the raw answer; any other code reports 5 with the answer's
 * msg, or "login refused" when there is none.
 */
package com._65.sdk.utils;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;

import org.json.JSONObject;

/** Handles the login server's answer: saves the 65 uid and the channel uid, then reports the login. */
public class AsynTaskDelegateBase implements AsynTaskDelegate {
    @Override
    public void execute(String result) {
        String msg = "login refused";
        try {
            JSONObject jo = new JSONObject(result);
            if ("0".equals(jo.optString("code"))) {
                JSONObject data = jo.getJSONObject("data");
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
                helper.setUserUId(_65Application.getInstance(), data.optString("uid"));
                helper.setUserChannelId(_65Application.getInstance(), data.optString("channel_uid"));
                _65SDK.getInstance().onLoginResult(4, result);
                return;
            }
            msg = jo.optString("msg", msg);
        } catch (Exception e) {
            // Also covers a null result from a failed request, a body that is not JSON, and code
            // "0" without a data object; for example, a failed request gives "login answer
            // unreadable: null".
            msg = "login answer unreadable: " + result;
        }
        _65SDK.getInstance().onLoginResult(5, msg);
    }
}
