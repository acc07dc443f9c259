/*
 * Hosts the game and wires it to the channel manager singleton. onCreate registers a listener that
 * passes logouts and account switches to AppInterface.jsonCall, then starts the channel.
 * onEnterGame logs in and reports the result the same way. Each overridden lifecycle callback is
 * forwarded after the superclass call, and the back key asks the channel before the activity
 * finishes. The class also records screen cutout rectangles and answers native-library and 64-bit
 * queries.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.dj.game.handle.JiuYou_ChannelManager;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.utils.DJ_Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 游戏主Activity：启动渠道，转发生命周期，并把登录、登出的结果交给Lua。
 */
public class AppActivity extends Activity {
    /**
     * Null until the activity is attached to a window; after that it holds whether a cutout exists
     * and the cutout rectangles, an empty list when there is none.
     */
    public NotchScreenInfo m_notchScreenInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppInterface(this);
        JiuYou_ChannelManager manager = JiuYou_ChannelManager.getInstance();
        // The listener is set before onCreate and appInit are forwarded to the channel.
        manager.setUserListener(new DJ_UserListener() {
            @Override
            public void onLogout(int code, String msg) {
                // The code reaches jsonCall as text, e.g. code 0 becomes "0", followed by the
                // message.
                AppInterface.jsonCall("call_logout", String.valueOf(code), msg);
            }

            @Override
            public void onSwitchUser(DJ_User user, int code) {
                // Only the new user's id and token are passed on; the code is not forwarded.
                AppInterface.jsonCall("call_switch_user", user.getUserId(), user.getToken());
            }
        });
        manager.onCreate(savedInstanceState);
        manager.appInit(this, true, new DJ_InitCallback() {
            @Override
            public void onSuccess(String msg) {
                // Init success is only logged; nothing goes to jsonCall.
                DJ_Log.d("AppActivity-->appInit:" + msg);
            }
        });
    }

    /**
     * 标题界面的进入按钮：登录渠道，结果交给Lua。
     */
    public void onEnterGame() {
        // Both results go to jsonCall with two strings: user id and token on success, or the code
        // as text and the message on failure.
        JiuYou_ChannelManager.getInstance().doLogin(this, new DJ_LoginCallBack() {
            @Override
            public void onLoginSuccess(DJ_User user) {
                AppInterface.jsonCall("call_login_success", user.getUserId(), user.getToken());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                AppInterface.jsonCall("call_login_failed", String.valueOf(code), msg);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on every attach; the empty list stays unless a cutout is found.
        m_notchScreenInfo = new NotchScreenInfo();
        m_notchScreenInfo.notchRects = new ArrayList<Rect>();
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        // Root insets can be null, and getDisplayCutout returns null on a screen without a cutout;
        // in both cases hasNotch stays false.
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            m_notchScreenInfo.hasNotch = true;
            m_notchScreenInfo.notchRects = cutout.getBoundingRects();
        }
    }

    public boolean Is64Device() {
        // True when the device lists any 64-bit ABI, whichever ABI this process runs with.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public boolean IsHadSo(String name) {
        // Looks only in the app's native library directory, and the name must be the exact file
        // name, lib prefix and .so suffix included.
        return new File(getApplicationInfo().nativeLibraryDir, name).exists();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it ends only when the channel calls
        // onChannelExit.
        JiuYou_ChannelManager.getInstance().doExitQuit(this, new DJ_ExitCallback() {
            @Override
            public void onChannelExit() {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then forwards the same arguments to the
        // channel.
        JiuYou_ChannelManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JiuYou_ChannelManager.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JiuYou_ChannelManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JiuYou_ChannelManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JiuYou_ChannelManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JiuYou_ChannelManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JiuYou_ChannelManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JiuYou_ChannelManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JiuYou_ChannelManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JiuYou_ChannelManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }
}
