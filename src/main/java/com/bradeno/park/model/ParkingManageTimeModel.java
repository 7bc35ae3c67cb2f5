/*
 * Holds counts of parked vehicles grouped into stay-length buckets, plus the car park's total and
 * remaining spaces, for a caller to fill and read back. Each field is an independent int with a
 * plain getter and setter and starts at 0.
 */
package com.bradeno.park.model;

public class ParkingManageTimeModel {

    /**
     * The buckets are set one by one, and nothing checks that they add up to the occupied count.
     * By the field comments below, occupancy would be parkCapacity minus parkIdle, e.g. 200 - 35 =
     * 165, but no method here computes or enforces it.
     */
    private int moreThreeDay;
    private int lessThreeDay;
    private int oneHour;
    private int lessFourHour;
    private int lessEightHour;
    private int lessTwelveHour;
    private int moreTwelveHour;

    private int parkCapacity;  //总车位数
    private int parkIdle;   //剩余车位数


    public int getMoreThreeDay() {
        return moreThreeDay;
    }

    public void setMoreThreeDay(int moreThreeDay) {
        this.moreThreeDay = moreThreeDay;
    }

    public int getLessThreeDay() {
        return lessThreeDay;
    }

    public void setLessThreeDay(int lessThreeDay) {
        this.lessThreeDay = lessThreeDay;
    }

    public int getOneHour() {
        return oneHour;
    }

    public void setOneHour(int oneHour) {
        this.oneHour = oneHour;
    }

    public int getLessFourHour() {
        return lessFourHour;
    }

    public void setLessFourHour(int lessFourHour) {
        this.lessFourHour = lessFourHour;
    }

    public int getLessEightHour() {
        return lessEightHour;
    }

    public void setLessEightHour(int lessEightHour) {
        this.lessEightHour = lessEightHour;
    }

    public int getLessTwelveHour() {
        return lessTwelveHour;
    }

    public void setLessTwelveHour(int lessTwelveHour) {
        this.lessTwelveHour = lessTwelveHour;
    }

    public int getMoreTwelveHour() {
        return moreTwelveHour;
    }

    public void setMoreTwelveHour(int moreTwelveHour) {
        this.moreTwelveHour = moreTwelveHour;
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
}
