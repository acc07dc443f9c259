/*
 * One Lua-callable action; callJava passes its shared instance and the lookup name.
 */
package org.cocos2dx.lua;

/**
 * Lua通过AppInterface.callJava按名字调用的处理器。
 */
public interface IHandler {
    String handle(AppInterface app, String str, String param1, String param2) throws Exception;
}
