/*
 * Mutable account data gathered during login: the game's user id and token plus the channel-side
 * id, name and token.
 */
package com.dj.tools.utils;

import android.text.TextUtils;

public class DJ_UserInfoVo {
    private String userId;
    private String token;
    private String channelUserId;
    private String channelUserName;
    private String channelToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    /**
     * Valid only when the user id and the token are both non-null and non-empty; the channel
     * fields are not checked. For example, userId "42" with token "" is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }
}
