/*
 * Describes the logged-in user as a plain mutable bean. DeclareActivity reads it back through
 * SharedPreferencesUtils.getObjectFromShare(UserModel.class), so it is stored as JSON under its
 * class name and its fields round-trip through that store. The nested SysModuleListBean gives the
 * module list its own element type.
 */
package com.bradeno.park.model;

import java.util.ArrayList;

/**
 * 登录用户
 */
public class UserModel {

    private String userId;
    private String agentid;
    private String userName;
    private String userType;
    /**
     * An int that reads 0 when unset. userParkid and parkName below hold one park's id and name as
     * text.
     */
    private int parkNum;
    private String token;
    private String agentCompany;
    private String userParkid;
    private String parkName;
    private String imUserId;
    private String imPassword;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. It is null
     * until set, not an empty list.
     */
    private ArrayList<SysModuleListBean> sysModuleList;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAgentid() { return agentid; }
    public void setAgentid(String agentid) { this.agentid = agentid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public int getParkNum() { return parkNum; }
    public void setParkNum(int parkNum) { this.parkNum = parkNum; }
    public void setToken(String token) { this.token = token; }
    public String getAgentCompany() { return agentCompany; }
    public void setAgentCompany(String agentCompany) { this.agentCompany = agentCompany; }
    public String getUserParkid() { return userParkid; }
    public void setUserParkid(String userParkid) { this.userParkid = userParkid; }
    public String getParkName() { return parkName; }
    public void setParkName(String parkName) { this.parkName = parkName; }
    public String getImUserId() { return imUserId; }
    public void setImUserId(String imUserId) { this.imUserId = imUserId; }
    public String getImPassword() { return imPassword; }
    public void setImPassword(String imPassword) { this.imPassword = imPassword; }
    public ArrayList<SysModuleListBean> getSysModuleList() { return sysModuleList; }
    public void setSysModuleList(ArrayList<SysModuleListBean> sysModuleList) { this.sysModuleList = sysModuleList; }

    /**
     * 登录应答中的模块，与用户模块列表的模块同型
     */
    public static class SysModuleListBean extends ModuleListBean {
    }
}
