/*
 * A read-only holder for the parsed reply. data and its five fields have getters but no setters,
 * so they are filled only by JSON parsing. Every value, the force-update flag included, stays a
 * String for callers to interpret.
 */
package com.rs.dhb.me.bean;

/**
 * Reply of the about/version request: the newest release the server offers.
 */
public class AboutDHBResult {

    private AboutDHBData data;

    public AboutDHBData getData() {
        return data;
    }

    public static class AboutDHBData {
        private String new_version;
        private String package_url;
        private String package_size;
        private String update_content;
        private String is_force_update;

        public String getNew_version() {
            return new_version;
        }

        public String getPackage_url() {
            return package_url;
        }

        public String getPackage_size() {
            return package_size;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public String getIs_force_update() {
            return is_force_update;
        }
    }
}
