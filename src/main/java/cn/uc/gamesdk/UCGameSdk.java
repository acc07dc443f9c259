/*
 * Entry point the game calls for the SDK core, kept as one shared instance. Receivers registered
 * at any time are stored in a list; once initSdk obtains the core from SdkLoader, the stored ones
 * are registered on it and later ones go straight through. Every other call goes through core(),
 * so initSdk must have succeeded first.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.loader.SdkLoader;
import cn.uc.gamesdk.log.GameLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏调用SDK的入口：SDK核心由SdkLoader加载，在此之前注册的事件监听器先保存，核心加载后交给它。
 */
public class UCGameSdk {
    private static final UCGameSdk instance = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    /**
     * Null until initSdk gets a non-null core; it is not reset afterwards.
     */
    private ISdk sdk = null;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        // A receiver that is already in the list is still passed to the core again.
        if (sdk != null) {
            sdk.registerSDKEventReceiver(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
        if (sdk != null) {
            sdk.unregisterSDKEventReceiver(receiver);
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        // Game id 0 is used when gameParams is absent; GameLogger.init keeps its first logger, so
        // an id passed on a later call is ignored.
        GameLogger.init(activity.getApplicationContext(), String.valueOf(info == null ? 0 : info.getGameId()), "sdk");
        if (sdk == null) {
            // A null result makes the method return silently; the next initSdk call tries again,
            // and core() throws AliNotInitException in the meantime.
            sdk = SdkLoader.getInstance().a(activity.getApplication());
            if (sdk == null) {
                return;
            }
            // Replays the receivers registered before the core existed, and only on the call that
            // first obtains it.
            for (SDKEventReceiver receiver : receivers) {
                sdk.registerSDKEventReceiver(receiver);
            }
        }
        sdk.initSdk(activity, params);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        core(activity).login(activity, params);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        core(activity).logout(activity, params);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        core(activity).pay(activity, params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        core(activity).exit(activity, params);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        core(activity).submitRoleData(activity, params);
    }

    /**
     * The activity is checked first, so a null activity gives AliLackActivityException even before
     * initialization.
     */
    private ISdk core(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        if (sdk == null) {
            throw new AliNotInitException("sdk is not initialized");
        }
        return sdk;
    }
}
