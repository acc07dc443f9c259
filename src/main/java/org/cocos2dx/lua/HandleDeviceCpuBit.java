/*
 * Returns "32" when the device is not 64-bit or lib32check.so is present, and "64" otherwise.
 */
package org.cocos2dx.lua;

class HandleDeviceCpuBit implements IHandler{

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {

        String cpu_type = "64";
        if(!app._activity.Is64Device() || app._activity.IsHadSo("lib32check.so"))
        {
            cpu_type = "32";
        }
        return cpu_type;
    }

}
