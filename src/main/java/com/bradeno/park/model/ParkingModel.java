/*
 * Describes one parked vehicle entry as a plain bean: trace index, plate and plate color, entry
 * time, stay length and two photo references, each with a getter and setter.
 */
package com.bradeno.park.model;

public class ParkingModel {

    private String traceIndex;

    private String carno;

    private String carNoColor;

    /**
     * Kept as a raw String with no parsing or format check. Sorting by it follows time order only
     * when every value uses the same zero-padded, most-significant-first layout.
     */
    private String inDate;

    /**
     * The unit is not fixed here, and the int defaults to 0 when unset.
     */
    private int parkTime;

    private String photo;

    private String smallPhoto;

    public String getTraceIndex() {
        return traceIndex;
    }

    public void setTraceIndex(String traceIndex) {
        this.traceIndex = traceIndex;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarNoColor() {
        return carNoColor;
    }

    public void setCarNoColor(String carNoColor) {
        this.carNoColor = carNoColor;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public int getParkTime() {
        return parkTime;
    }

    public void setParkTime(int parkTime) {
        this.parkTime = parkTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }
}
