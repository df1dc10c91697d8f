package com.rs.dhb.stubserver;

/**
 * API server replacement: the actions of the app's own services and views: hot-fix patch, quick buy, invite, client password reset.
 */
final class AppActions {

    private AppActions() {
    }

    static void register(ApiServer server) {
    }
}
