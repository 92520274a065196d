// Stand-in for the game SDK's game-data report; the engine sends the Type ordinal.
package com.onesdk.android.main.shell.model;

import java.util.Map;

public class GameData {

    public enum Type { ENTER_GAME, CREATE_ROLE, LEVEL_UP, EXIT_GAME }

    public static class RoleInfo {
        public String id, name, roleLevel, vipLevel, createTime;
        public int level;
    }

    public final Type type;
    public final RoleInfo roleInfo = new RoleInfo();
    public final String orientation;
    public Map<String, String> ext;

    public GameData(Type type, String roleId, String roleName, String roleLevel, String vipLevel, String createTime, String orientation) {
        this.type = type;
        roleInfo.id = roleId;
        roleInfo.name = roleName;
        roleInfo.roleLevel = roleLevel;
        roleInfo.vipLevel = vipLevel;
        roleInfo.createTime = createTime;
        this.orientation = orientation;
    }
}
