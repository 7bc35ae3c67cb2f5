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

    public void setDayIncome(long dayIncome) {
        this.dayIncome = dayIncome;
    }

    public long getWeekIncome() {
        return weekIncome;
    }

    public void setWeekIncome(long weekIncome) {
        this.weekIncome = weekIncome;
    }

    public long getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(long monthIncome) {
        this.monthIncome = monthIncome;
    }

    public long getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(long yearIncome) {
        this.yearIncome = yearIncome;
    }
}
