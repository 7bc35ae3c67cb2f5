/*
 * Bundles column entries of IncomeColumnStatModel and pie entries of ICEParameterModel with a type
 * String; setters store the given list references and getters return them unchanged.
 */
package com.bradeno.park.model;

import com.ice.model.ICEParameterModel;

import java.util.List;

public class IncomeStatModel {

    private List<IncomeColumnStatModel> columnData;
    private List<ICEParameterModel> pieData;
    /**
     * A free-form String, not checked against the contents of either list.
     */
    private String type;

    public List<IncomeColumnStatModel> getColumnData() {
        return columnData;
    }

    public void setColumnData(List<IncomeColumnStatModel> columnData) {
        this.columnData = columnData;
    }

    public List<ICEParameterModel> getPieData() {
        return pieData;
    }

    public void setPieData(List<ICEParameterModel> pieData) {
        this.pieData = pieData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
