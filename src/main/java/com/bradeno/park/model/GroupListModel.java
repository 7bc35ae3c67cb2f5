/*
 * One class serves both as the wrapper, through parkImInfoList, and as each group entry, through
 * imGroupId and parkName. It has getters only.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 用户所在的车场群（列表与列表项同型）
 */
public class GroupListModel {

    /**
     * Each element is again a GroupListModel, and here only its group id and park name are read.
     */
    private List<GroupListModel> parkImInfoList;
    private String imGroupId;
    private String parkName;

    public List<GroupListModel> getParkImInfoList() {
        return parkImInfoList;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getParkName() {
        return parkName;
    }
}
