/*
 * Immutable role snapshot reported to the channel, together with one static report type that all
 * instances share.
 */
package com.dj.tools.manager;

public class DJ_GameRoleInfo {
    // 上报类型：0 进入服务器，1 创建角色，2 升级
    public static int typeId;

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String createTime;

    /**
     * Every value is kept as the given string, with no parsing or null check; e.g. level "12"
     * stays the text "12".
     */
    public DJ_GameRoleInfo(String roleId, String roleName, String roleLevel, String zoneId,
                           String zoneName, String createTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.createTime = createTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // typeId is read from the static field when toString runs, so it shows the current value,
        // not necessarily the one set when this object was built.
        return "DJ_GameRoleInfo{typeId=" + typeId + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", createTime=" + createTime + "}";
    }
}
