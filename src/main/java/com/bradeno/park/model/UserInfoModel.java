/*
 * Read-only profile of the operator user: four text fields with getters and no setters.
 */
package com.bradeno.park.model;

/**
 * 运营商用户的个人信息
 */
public class UserInfoModel {

    private String userName;
    private String realName;
    private String phone;
    private String agentCompany;

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAgentCompany() {
        return agentCompany;
    }
}
