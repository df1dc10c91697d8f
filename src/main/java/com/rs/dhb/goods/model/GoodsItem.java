/*
 * Maps one goods row of a list reply. Server fields have getters only. buy_group, number and units
 * also have setters, so they can be changed after parsing.
 */
package com.rs.dhb.goods.model;

import java.util.List;

/**
 * One goods of a goods list as the server sends it. multi_id "0" marks a goods with a single
 * option (price_id); number and units are filled in from the local cart.
 */
public class GoodsItem {
    private String goods_id;
    private String goods_name;
    private String goods_picture;
    private String price_id;
    private String options_id;
    /**
     * Held as text, so the single-option check is a string comparison with "0".
     */
    private String multi_id;
    /**
     * Prices stay strings as sent; GoodsListActivity prints whole_price after a "¥" sign without
     * parsing it.
     */
    private String whole_price;
    private String offer_whole_price;
    private String base_units;
    private String conversion_number;
    /**
     * Stage prices for quantity ranges, each a NOptionsResult.NumberPrice.
     */
    private List<NOptionsResult.NumberPrice> number_price;
    /**
     * Passed on by GoodsListActivity as "isNoGoods", where only the text "T" shows the
     * out-of-stock label.
     */
    private String is_out_of_stock;
    private String buy_group;
    /**
     * Stays null until a setter fills it; nothing in this class computes it.
     */
    private String number;
    private String units;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_picture() {
        return goods_picture;
    }

    public String getPrice_id() {
        return price_id;
    }

    public String getOptions_id() {
        return options_id;
    }

    public String getMulti_id() {
        return multi_id;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public String getOffer_whole_price() {
        return offer_whole_price;
    }

    public String getBase_units() {
        return base_units;
    }

    public String getConversion_number() {
        return conversion_number;
    }

    public List<NOptionsResult.NumberPrice> getNumber_price() {
        return number_price;
    }

    public String getIs_out_of_stock() {
        return is_out_of_stock;
    }

    public String getBuy_group() {
        return buy_group;
    }

    public void setBuy_group(String buy_group) {
        this.buy_group = buy_group;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
