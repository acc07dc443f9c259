/*
 * Implements every ISdk method with an empty body, so any call on a DelegateTarget instance does
 * nothing and returns at once. The class holds no state, so a receiver registered on it is not
 * kept.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * SDK核心代理的目标对象：代理只借用它的接口，调用都由核心的InvocationHandler处理。
 */
public class DelegateTarget implements ISdk {
    @Override
    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
    }

    @Override
    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
    }

    @Override
    public void initSdk(Activity activity, SDKParams params) {
    }

    @Override
    public void login(Activity activity, SDKParams params) {
    }

    @Override
    public void logout(Activity activity, SDKParams params) {
    }

    @Override
    public void pay(Activity activity, SDKParams params) {
    }

    @Override
    public void exit(Activity activity, SDKParams params) {
    }

    @Override
    public void submitRoleData(Activity activity, SDKParams params) {
    }
}
