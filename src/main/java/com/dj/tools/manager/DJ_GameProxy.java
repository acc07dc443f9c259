/*
 * Lazily created singleton that turns a string map of role data into a DJ_GameRoleInfo and passes
 * it to the channel manager.
 */
package com.dj.tools.manager;

import android.app.Activity;

import com.dj.game.handle.JiuYou_ChannelManager;

import java.util.Map;

public class DJ_GameProxy {
    private static DJ_GameProxy instance;

    private DJ_GameProxy() {
    }

    public static DJ_GameProxy getInstance() {
        if (instance == null) {
            instance = new DJ_GameProxy();
        }
        return instance;
    }

    public void setRoleData(Activity activity, Map<String, String> roleInfo) {
        // TypeId must be present and numeric, or parseInt throws; it is stored in the shared
        // static typeId, not in the role object.
        DJ_GameRoleInfo.typeId = Integer.parseInt(roleInfo.get("TypeId"));
        DJ_GameRoleInfo info = new DJ_GameRoleInfo(roleInfo.get("RoleId"), roleInfo.get("RoleName"),
                roleInfo.get("RoleLevel"), roleInfo.get("ZoneId"), roleInfo.get("ZoneName"),
                roleInfo.get("CreateTime"));
        JiuYou_ChannelManager.getInstance().setRoleData(activity, info);
    }
}
