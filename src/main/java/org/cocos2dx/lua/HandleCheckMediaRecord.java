/*
 * Checks the record-audio permission: without it, asks the user with request code 1 and returns
 * "false"; with it, sends call_realstart_media_record through AppInterface.jsonCall and returns an
 * empty string.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

class HandleCheckMediaRecord implements IHandler {

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {
        if (ActivityCompat.checkSelfPermission(app._activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //没有录音权限则请求用户授权
            ActivityCompat.requestPermissions(app._activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return "false";
        } else {
            //有录音权限则进行录音
            AppInterface.jsonCall("call_realstart_media_record", "", "");
        }
        return "";
    }

}
