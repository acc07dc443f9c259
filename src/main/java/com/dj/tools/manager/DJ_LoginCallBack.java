/*
 * Reports a channel login: the resulting user on success, or a code and a message on failure.
 */
package com.dj.tools.manager;

public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String msg);
}
