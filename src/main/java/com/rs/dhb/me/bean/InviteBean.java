/*
 * Parsed holder with the common code, message and data envelope. The invite screen shows title,
 * subtitle and picture from data. share_link is not read by that screen itself.
 */
package com.rs.dhb.me.bean;

/**
 * Reply of the invite request: the content shared to invite a customer.
 */
public class InviteBean {
    private String code;
    private String message;
    private InviteDataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InviteDataBean getData() {
        return data;
    }

    public static class InviteDataBean {
        private String title;
        private String subtitle;
        private String share_link;
        private String picture;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getPicture() {
            return picture;
        }
    }
}
