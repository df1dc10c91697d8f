/*
 * Mutable holder with no logic: each of the three values is set and read back unchanged, and until
 * a setter runs the name reads as null and the two ints as zero.
 */
package com.rs.dhb.home.model;

/**
 * One button of the home grid: image, label and badge number.
 */
public class ButtonItem {
    private int imgID;
    private String name;
    private int number;

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
