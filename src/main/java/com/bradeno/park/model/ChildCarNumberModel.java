/*
 * One child plate of a member. It is Serializable so it can travel in an Intent extra or a Bundle.
 */
package com.bradeno.park.model;

import java.io.Serializable;

/**
 * 会员的子车牌
 */
public class ChildCarNumberModel implements Serializable {

    private String carNumber;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
