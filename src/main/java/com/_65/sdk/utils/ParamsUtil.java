/*
 * Builds the login form: the given data plus ctype and gid from the config, each null when its key
 * is absent.
 */
package com._65.sdk.utils;

import com._65.sdk.SDKParams;
import com._65.sdk._65SDK;

import java.util.HashMap;
import java.util.Map;

/** Builds the SDK server's request maps. */
public class ParamsUtil {
    public static Map<String, String> loginMap(String data) {
        SDKParams params = _65SDK.getInstance().getSDKParams();
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        map.put("ctype", params.getString("ctype"));
        map.put("gid", params.getString("gid"));
        return map;
    }
}
