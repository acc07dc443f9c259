/*
 * Single callback that delivers a DJ_User.
 */
package com.dj.tools.manager;

public interface DJ_UserVoListener {
    void onGotAuthorizationCode(DJ_User user);
}
