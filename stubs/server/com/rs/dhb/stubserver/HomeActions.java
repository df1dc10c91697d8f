package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the buyer home: goods, categories, brands, promotions, home sections, providers.
 */
final class HomeActions {

    private HomeActions() {
    }

    static void register(ApiServer server) {
    }
}
