/*
 * Abstract contract each channel implements: init, login, logout, pay, exit and role reporting. It
 * also declares Activity lifecycle hooks that the host activity forwards one-to-one. The only
 * state it holds is the listener for logout and account-switch events.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 渠道管理基类，每个渠道实现一份 */
public abstract class DJ_UserManagerBase {
    /**
     * Null until setUserListener is called.
     */
    private DJ_UserListener userListener;

    public DJ_UserListener getUserListener() {
        return userListener;
    }

    public void setUserListener(DJ_UserListener userListener) {
        this.userListener = userListener;
    }

    public abstract void appInit(Activity activity, boolean isLand, DJ_InitCallback callback);

    public abstract void doLogin(Activity activity, DJ_LoginCallBack callback);

    public abstract void doLogout(Activity activity, Object listener);

    public abstract void doStartPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callback);

    public abstract void doExitQuit(Activity activity, DJ_ExitCallback callback);

    public abstract void setRoleData(Activity activity, DJ_GameRoleInfo gameRoleInfo);

    /**
     * Each lifecycle hook takes the Activity, or the raw Bundle or Intent, matching what the
     * corresponding Activity callback receives.
     */
    public abstract void onCreate(Bundle bundle);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onSaveInstanceState(Bundle bundle);

    public abstract void onRestoreInstanceState(Bundle bundle);
}
