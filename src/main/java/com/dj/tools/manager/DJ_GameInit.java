/*
 * Loads the app id and the server base URL from the assets config once, into static fields that
 * the HTTP helpers read.
 */
package com.dj.tools.manager;

import android.app.Activity;

import com.dj.tools.utils.DJ_Log;

/** 读取游戏信息，供 DJ_HttpUtils 使用 */
public class DJ_GameInit {
    public static String appId;
    public static String serverUrl;
    private static boolean inited = false;

    public static void initGameInfo(Activity activity) {
        // Later calls return early, so the values from the first call stay.
        if (inited) {
            return;
        }
        appId = DJ_Utils.getAppId(activity);
        serverUrl = DJ_Utils.getConfig(activity, "serverUrl");
        inited = true;
        DJ_Log.d("initGameInfo appId=" + appId + ", serverUrl=" + serverUrl);
    }
}
