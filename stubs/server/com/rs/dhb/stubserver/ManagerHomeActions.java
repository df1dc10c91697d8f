package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the seller home: dashboard, affiliate companies, printing, addresses, messages.
 */
final class ManagerHomeActions {

    private ManagerHomeActions() {
    }

    static void register(ApiServer server) {
    }
}
