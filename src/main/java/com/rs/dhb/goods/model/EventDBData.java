/*
 * Carries one optional object. There is no setter, so the payload is fixed at construction.
 */
package com.rs.dhb.goods.model;

/**
 * Event: the cart held in memory is to be written to the local cart. data is optional.
 */
public class EventDBData {
    private Object data;

    public EventDBData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
