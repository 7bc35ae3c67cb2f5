/*
 * Describes one sentry box: id, name, account total, exception count, type, aisle name and a work
 * flag. Each is held in a field with a plain getter and setter and no checks.
 */
package com.bradeno.park.model;

public class SentryBoxModel {

    private String id;
    private String name;
    /**
     * Kept as a double, 0.0 until set.
     */
    private double totalAccount;
    private int exceptionNum;
    private String type;
    private String aisleName;

    /**
     * Defaults to false until setWork is called. The is-prefixed getter makes bean introspection
     * expose it as the property work.
     */
    private boolean work;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public void setTotalAccount(double totalAccount) {
        this.totalAccount = totalAccount;
    }

    public int getExceptionNum() {
        return exceptionNum;
    }

    public void setExceptionNum(int exceptionNum) {
        this.exceptionNum = exceptionNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAisleName() {
        return aisleName;
    }

    public void setAisleName(String aisleName) {
        this.aisleName = aisleName;
    }

    public boolean isWork() {
        return work;
    }

    public void setWork(boolean work) {
        this.work = work;
    }
}
