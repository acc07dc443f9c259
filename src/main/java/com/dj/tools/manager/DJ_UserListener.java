/*
 * Lets a channel tell the game about a logout result or a switch to another account.
 */
package com.dj.tools.manager;

/** 通知游戏：注销、切换账号 */
public interface DJ_UserListener {
    void onLogout(int code, String msg);

    void onSwitchUser(DJ_User user, int code);
}
