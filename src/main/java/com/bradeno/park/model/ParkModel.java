/*
 * Plain mutable bean for one park or area row. parkCapacity and parkIdle are int counts, and
 * traceAmt is today's income in fen, stored as a double.
 */
package com.bradeno.park.model;

/**
 * 停车场（或停车场下的区域）：名称、容量、空闲车位、今日收入（分）、异常数
 */
public class ParkModel {

    private String parkId;
    private String parkName;
    private int parkCapacity;
    private int parkIdle;
    /**
     * Divide by 100 to get yuan: 25050.0 fen is 250.5 yuan.
     */
    private double traceAmt;
    /**
     * Reads 0 when the response leaves it out, because it is a primitive int.
     */
    private int abnormalNumber;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public int getParkCapacity() {
        return parkCapacity;
    }

    public void setParkCapacity(int parkCapacity) {
        this.parkCapacity = parkCapacity;
    }

    public int getParkIdle() {
        return parkIdle;
    }

    public void setParkIdle(int parkIdle) {
        this.parkIdle = parkIdle;
    }

    public double getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(double traceAmt) {
        this.traceAmt = traceAmt;
    }

    public int getAbnormalNumber() {
        return abnormalNumber;
    }

    public void setAbnormalNumber(int abnormalNumber) {
        this.abnormalNumber = abnormalNumber;
    }
}
