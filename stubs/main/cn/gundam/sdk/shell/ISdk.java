// Stand-in for the channel SDK's core interface (outside code, not shipped here).
package cn.gundam.sdk.shell;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

public interface ISdk {
    void registerSDKEventReceiver(SDKEventReceiver r);

    void unregisterSDKEventReceiver(SDKEventReceiver r);

    void initSdk(Activity a, SDKParams p) throws AliLackActivityException;

    void login(Activity a, SDKParams p) throws AliLackActivityException, AliNotInitException;

    void logout(Activity a, SDKParams p) throws AliLackActivityException, AliNotInitException;

    void pay(Activity a, SDKParams p) throws AliLackActivityException, AliNotInitException;

    void exit(Activity a, SDKParams p) throws AliLackActivityException, AliNotInitException;

    void submitRoleData(Activity a, SDKParams p) throws AliLackActivityException, AliNotInitException;
}
