/*
 * Holds four income totals in whole fen, with getters only. Divide by 100 to show yuan: a
 * dayIncome of 12345 is 123.45 yuan.
 */
package com.bradeno.park.model;

/**
 * 停车场收入汇总（今日/本周/本月/本年），金额单位为分
 */
public class ParkIncomeModel {

    private long dayIncome;
    private long weekIncome;
    private long monthIncome;
    private long yearIncome;

    public long getDayIncome() {
        return dayIncome;
    }

    public long getWeekIncome() {
        return weekIncome;
    }

    public long getMonthIncome() {
        return monthIncome;
    }

    public long getYearIncome() {
        return yearIncome;
    }

}
