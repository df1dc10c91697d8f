package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the buyer me tab and messages: account, money account, coupons, addresses, messages.
 */
final class MeActions {

    private MeActions() {
    }

    static void register(ApiServer server) {
    }
}
