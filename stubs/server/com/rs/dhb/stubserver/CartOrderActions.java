package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the buyer cart, orders and returns.
 */
final class CartOrderActions {

    private CartOrderActions() {
    }

    static void register(ApiServer server) {
    }
}
