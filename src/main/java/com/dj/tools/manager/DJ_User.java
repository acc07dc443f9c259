/*
 * Immutable account handed to the game after login or an account switch. It holds the game's user
 * id and token plus the channel's own id, name and token.
 */
package com.dj.tools.manager;

public class DJ_User {
    private String userId;
    private String token;
    private String channelUserId;
    private String channelUserName;
    private String channelToken;

    /**
     * Only the user id and token have getters; the channel fields appear only through toString.
     */
    public DJ_User(String userId, String token, String channelUserId, String channelUserName,
                   String channelToken) {
        this.userId = userId;
        this.token = token;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.channelToken = channelToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "DJ_User{userId=" + userId + ", token=" + token + ", channelUserId=" + channelUserId
                + ", channelUserName=" + channelUserName + ", channelToken=" + channelToken + "}";
    }
}
