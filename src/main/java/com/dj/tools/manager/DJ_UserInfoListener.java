/*
 * Reports fetched user info with a flag for whether it came from a login, or an error code.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_UserInfoVo;

public interface DJ_UserInfoListener {
    void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin);

    void onGotError(int error_code);
}
