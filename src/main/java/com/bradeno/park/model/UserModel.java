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
    private int parkNum;
    private String token;
    private String agentCompany;
    private String userParkid;
    private String parkName;
    private String imUserId;
    private String imPassword;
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

    public static class SysModuleListBean {
        private String moduleCode;
        private String moduleDesc;
        private String moduleId;
        private String moduleName;
        private String moduleUrl;
        private String modulePid;
        private String moduleType;
        private String moduleFlag;
        private String moduleIcon;
        private int moduleSort;
        private String modulePlatform;

        public String getModuleCode() { return moduleCode; }
        public void setModuleCode(String moduleCode) { this.moduleCode = moduleCode; }
        public void setModuleDesc(String moduleDesc) { this.moduleDesc = moduleDesc; }
        public void setModuleId(String moduleId) { this.moduleId = moduleId; }
        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public void setModuleUrl(String moduleUrl) { this.moduleUrl = moduleUrl; }
        public String getModulePid() { return modulePid; }
        public void setModulePid(String modulePid) { this.modulePid = modulePid; }
        public void setModuleType(String moduleType) { this.moduleType = moduleType; }
        public void setModuleFlag(String moduleFlag) { this.moduleFlag = moduleFlag; }
        public void setModuleIcon(String moduleIcon) { this.moduleIcon = moduleIcon; }
        public void setModuleSort(int moduleSort) { this.moduleSort = moduleSort; }
        public void setModulePlatform(String modulePlatform) { this.modulePlatform = modulePlatform; }
    }
}
