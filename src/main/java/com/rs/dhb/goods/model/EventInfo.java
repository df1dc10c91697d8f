/*
 * Carries one optional object. There is no setter, so the payload is fixed at construction.
 */
package com.rs.dhb.goods.model;

/**
 * Event: the cart has changed; who shows a cart summary refreshes it. info is optional.
 */
public class EventInfo {
    private Object info;

    public EventInfo(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
