/*
 * Returns the device brand and model joined by one space.
 */
package org.cocos2dx.lua;

import android.os.Build;

class HandleAgentGetPhoneBrand implements IHandler {

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {
        return Build.BRAND + " " + Build.MODEL;
    }

}
