/*
 * Reads the channelCallbackUrl config value once, at construction; it is null when the config file
 * or key is missing.
 */
package com.dj.tools.utils;

import android.app.Activity;

import com.dj.tools.manager.DJ_Utils;

public class DJ_DataFromAssets {
    private String channelCallbackUrl;

    public DJ_DataFromAssets(Activity activity) {
        channelCallbackUrl = DJ_Utils.getConfig(activity, "channelCallbackUrl");
    }

    public String getChannelCallbackUrl() {
        return channelCallbackUrl;
    }

    @Override
    public String toString() {
        return "DJ_DataFromAssets{channelCallbackUrl=" + channelCallbackUrl + "}";
    }
}
