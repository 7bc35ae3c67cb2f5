/*
 * Carries six member statistics as Strings set and read through plain accessors, so a caller must
 * parse them before doing arithmetic and must treat null as not yet set.
 */
package com.bradeno.park.model;

public class MemberParkModel {
    /**
     * All counts start null rather than "0", so an unset count can be told apart from a zero one.
     */
    private String totalMemberCount;//总数
    private String newMemberCount;//本月新增用户
    private String notExpireMemberCount;//有效用户
    private String expireMemberCount;//过期用户
    private String aboutExpireMemberCount;//即将过期用户
    private String memberParkingCount;//代客在停车辆

    public String getTotalMemberCount() {
        return totalMemberCount;
    }

    /**
     * Setter parameter names drop the Count suffix, but each setter writes the matching field that
     * ends in Count.
     */
    public void setTotalMemberCount(String totalMember) {
        this.totalMemberCount = totalMember;
    }

    public String getNewMemberCount() {
        return newMemberCount;
    }

    public void setNewMemberCount(String newMember) {
        this.newMemberCount = newMember;
    }

    public String getNotExpireMemberCount() {
        return notExpireMemberCount;
    }

    public void setNotExpireMemberCount(String notExpireMember) {
        this.notExpireMemberCount = notExpireMember;
    }

    public String getExpireMemberCount() {
        return expireMemberCount;
    }

    public void setExpireMemberCount(String expireMember) {
        this.expireMemberCount = expireMember;
    }

    public String getAboutExpireMemberCount() {
        return aboutExpireMemberCount;
    }

    public void setAboutExpireMemberCount(String aboutExpireMember) {
        this.aboutExpireMemberCount = aboutExpireMember;
    }

    public String getMemberParkingCount() {
        return memberParkingCount;
    }

    public void setMemberParkingCount(String memberParkingCount) {
        this.memberParkingCount = memberParkingCount;
    }
}
