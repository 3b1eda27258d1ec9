/*
 * Mutable bean holding one role report: the moment type, server, role identity and level, money,
 * and creation and level-up times, filled by setters. U8Platform.submitExtraData passes it to
 * UDAgent, which keeps the latest one and logs only dataType, the single field with a getter.
 */
package com.u8.sdk;

/**
 * Role data the game reports (dataType says at which moment: create, enter, level up…).
 */
public class UserExtraData {

    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int moneyNum;
    /**
     * A long, unlike the int fields; no time unit is fixed here.
     */
    private long roleCreateTime;
    /**
     * A String here, while PayParams keeps roleLevel as an int.
     */
    private String roleLevel;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
