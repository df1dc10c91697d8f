/*
 * Plain data holder with public fields and no logic. Whoever fills it must keep the unit rules of
 * the class comment.
 */
package com.rs.dhb.goods.model;

import java.util.List;

/**
 * What the quantity editor (InputView and its dialog) needs to know about one goods line.
 * Quantities are in chosenUnit; minOrder is in orderUnit; maxStock and limitNumber are in base
 * units; cvsNumber is the count of base units in one container.
 */
public class SimpleEditItem {
    public double maxStock;
    public double minOrder;
    public double limitNumber;
    /**
     * For example, 12 means one container holds 12 base units, so 2 containers equal 24 base
     * units.
     */
    public double cvsNumber;
    public double specialPrice;
    public double dfPrice;
    public double oldPrice;
    public String orderUnit;
    public String chosenUnit;
    public String baseUnit;
    public String info;
    public String inputNumber;
    public String unit;
    public String toastMsg;
    public String offerPrice;
    public String zsUnit;
    public String zsNumber;
    public List<?> numberPrice;
    public int translation;
    public boolean isSaleLimit;
}
