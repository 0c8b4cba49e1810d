/*
 * A plain holder for the role, server and guild details a game reports. It reaches the channel
 * through ThreeFiveZeroUser.submitExtraData and then BaseSDK.submitExtraData. Fields are set one
 * at a time through setters, and many have no getter, so code outside this class can read only the
 * exposed subset.
 */
package com.lorsadex.game.sdk;

/**
 * 游戏上报的角色数据
 * dataType：1 选择服务器，2 创建角色，3 进入游戏，4 等级提升，5 退出游戏
 */
public class VeltarexUserExtraData {

    /**
     * Defaults to 0, which matches none of the five report kinds, so the game must set it before
     * submitting.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A String here, unlike the int roleLevel in VeltarexPayParams, so copying a level from one to
     * the other needs parsing.
     */
    private String roleLevel;
    /**
     * Has a setter but no getter, as do moneyNum, the guild fields, the profession fields, gender,
     * vip and ext.
     */
    private long roleCreateTime;
    private String serverID;
    private String serverName;
    private String moneyNum;
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    private int professionid;
    private String profession;
    private String gender;
    private int professionroleid;
    private String professionrolename;
    /**
     * A long, so power values beyond the int range fit without overflow.
     */
    private long power;
    private int vip;
    private int guildroleid;
    private String guildrolename;
    /**
     * Stored separately from serverID, and neither value is derived from the other here.
     */
    private String sid;
    private String ext;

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

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
