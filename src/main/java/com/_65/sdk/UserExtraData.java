/*
 * Describes the player's current role for submitExtraData; _65SDKAdapter2.subRoleMsg posts every
 * field to the role server.
 */
package com._65.sdk;

/** The player's role: handed to submitExtraData(). */
public class UserExtraData {
    /**
     * An int, so it starts as 0; subRoleMsg posts it as text, so 2 is sent as "2".
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * The server id exists twice: as this int, posted as "0" when never set, and as the text
     * serverIDStr, which ReqTask posts as empty when null. Nothing keeps the two in step.
     */
    private int serverID;
    private String serverIDStr;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerIDStr() {
        return serverIDStr;
    }

    public void setServerIDStr(String serverIDStr) {
        this.serverIDStr = serverIDStr;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
