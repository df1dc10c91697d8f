package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the seller orders: order lists and details, customers, place an order.
 */
final class ManagerOrderActions {

    private ManagerOrderActions() {
    }

    static void register(ApiServer server) {
    }
}
