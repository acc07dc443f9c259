/*
 * Dispatches named calls from Lua to IHandler objects registered once in a static table, and
 * answers Lua asynchronously by calling a global Lua function with a JSON string. The constructor
 * records itself as the shared instance, which callJava hands to every handler and getActivity
 * reads, so an AppInterface must be constructed before either is used. An exception thrown by a
 * handler is logged and turned into an empty string, the same answer an unknown name gets.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Lua与Java之间的桥：Lua调用callJava，Java通过jsonCall回调Lua的全局函数。
 */
public class AppInterface {
    private static final String TAG = "AppInterface";
    /**
     * Keyed by the exact name Lua passes as str; filled only in the static block below.
     */
    private static final Map<String, IHandler> handlers = new HashMap<String, IHandler>();
    private static AppInterface instance;
    public AppActivity _activity;

    static {
        handlers.put("AgentEnterGame", new HandleAgentEnterGame());
        handlers.put("AgentGetNotch", new HandleAgentGetNotch());
        handlers.put("AgentGetPhoneBrand", new HandleAgentGetPhoneBrand());
        handlers.put("AgentOpenAlertDialog", new HandleAgentOpenAlertDialog());
        handlers.put("CheckMediaRecord", new HandleCheckMediaRecord());
        handlers.put("DeviceCpuBit", new HandleDeviceCpuBit());
        handlers.put("SendUserInfo", new SendUserInfo());
    }

    public AppInterface(AppActivity activity) {
        _activity = activity;
        instance = this;
    }

    public static AppActivity getActivity() {
        // Reads the most recently constructed AppInterface.
        return instance._activity;
    }

    /**
     * Lua的入口：按名字找到处理器并返回它的结果，未知的名字或出错时返回""。
     */
    public static String callJava(String str, String param1, String param2) {
        IHandler handler = handlers.get(str);
        if (handler == null) {
            Log.e(TAG, "callJava: no handler " + str);
            return "";
        }
        try {
            return handler.handle(instance, str, param1, param2);
        } catch (Exception e) {
            Log.e(TAG, "callJava: " + str, e);
            return "";
        }
    }

    /**
     * 调用Lua的全局函数，参数为{"param1":…,"param2":…}。
     */
    public static void jsonCall(String function, String param1, String param2) {
        JSONObject json = new JSONObject();
        try {
            json.put("param1", param1);
            json.put("param2", param2);
        } catch (JSONException e) {
            Log.e(TAG, "jsonCall: " + function, e);
        }
        // Runs even if a put failed; e.g. param1 "0" and param2 "" give
        // {"param1":"0","param2":""}.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, json.toString());
    }
}
