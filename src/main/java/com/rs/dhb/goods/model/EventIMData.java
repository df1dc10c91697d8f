/*
 * The constructor fixes the lines list reference, while typeControl, typeFrom and goodsId are set
 * afterwards through setters.
 */
package com.rs.dhb.goods.model;

import java.util.List;
import java.util.Map;

/**
 * Event: cart lines changed. Each map is a cart line (price_id, goods_id, number, units, options_id,
 * price, offer_whole_price, cvsNumber, hasStgPrice, stgPrice). typeControl says how (1 added,
 * 2 set, 3 reduced), typeFrom where (1 the cart list, 2 a goods row or options dialog); goodsId is
 * the goods touched, if one.
 */
public class EventIMData {
    private List<Map<String, String>> eventMaps;
    /**
     * Stays 0 when never set, which is none of the listed codes; the same holds for typeFrom.
     */
    private int typeControl;
    private int typeFrom;
    /**
     * Null unless setGoodsId was called, as when no single goods was touched.
     */
    private String goodsId;

    public EventIMData(List<Map<String, String>> eventMaps) {
        this.eventMaps = eventMaps;
    }

    public List<Map<String, String>> getEventMaps() {
        return eventMaps;
    }

    public int getTypeControl() {
        return typeControl;
    }

    public void setTypeControl(int typeControl) {
        this.typeControl = typeControl;
    }

    public int getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
