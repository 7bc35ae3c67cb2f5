/*
 * Holds one vehicle record as a mutable bean whose getters and setters read and overwrite private
 * fields directly, with no validation. carId is an int and reads 0 until set. carUserid, carUtime
 * and carNike are Object and read null, and the remaining fields are Strings kept exactly as
 * given.
 */
package com.bradeno.park.model;

public class UserCarModel {

    /**
     * Because carId is a primitive, a car that was never given an id and one whose id is 0 cannot
     * be told apart.
     */
    private int carId;
    private String carMemberId;
    private String carNo;
    private String carArea;
    private String carNum;
    private String carType;
    /**
     * Object-typed fields accept any value; getCarUserid, for instance, returns whatever
     * setCarUserid stored, so a caller must cast it to the type it expects.
     */
    private Object carUserid;
    private String carCtime;
    private Object carUtime;
    private String carAutoPay;
    private Object carNike;
    private String carFlag;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarMemberId() {
        return carMemberId;
    }

    public void setCarMemberId(String carMemberId) {
        this.carMemberId = carMemberId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarArea() {
        return carArea;
    }

    public void setCarArea(String carArea) {
        this.carArea = carArea;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Object getCarUserid() {
        return carUserid;
    }

    public void setCarUserid(Object carUserid) {
        this.carUserid = carUserid;
    }

    public String getCarCtime() {
        return carCtime;
    }

    public void setCarCtime(String carCtime) {
        this.carCtime = carCtime;
    }

    public Object getCarUtime() {
        return carUtime;
    }

    public void setCarUtime(Object carUtime) {
        this.carUtime = carUtime;
    }

    public String getCarAutoPay() {
        return carAutoPay;
    }

    public void setCarAutoPay(String carAutoPay) {
        this.carAutoPay = carAutoPay;
    }

    public Object getCarNike() {
        return carNike;
    }

    public void setCarNike(Object carNike) {
        this.carNike = carNike;
    }

    public String getCarFlag() {
        return carFlag;
    }

    public void setCarFlag(String carFlag) {
        this.carFlag = carFlag;
    }
}
