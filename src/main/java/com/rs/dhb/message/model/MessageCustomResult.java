/*
 * Holds one page of the supplier-notice list, with one MessageCustoms row per notice. Each row's
 * affiche_notice_id is the id that DetailSingleMessageActivity sends under that key.
 */
package com.rs.dhb.message.model;

import java.util.List;

/**
 * Reply of msgAfficheList: one page of the supplier's notices of one kind. is_view is "F" while a
 * notice is unread.
 */
public class MessageCustomResult {

    private String code;
    private String message;
    private MessageCustomData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageCustomData getData() {
        return data;
    }

    public static class MessageCustomData {
        private List<MessageCustoms> msgAfficheList;

        public List<MessageCustoms> getMsgAfficheList() {
            return msgAfficheList;
        }
    }

    public static class MessageCustoms {
        private String affiche_notice_id;
        private String document_title;
        private String create_date;
        /**
         * Compared as a string; any value other than "F" counts as read.
         */
        private String is_view;

        public String getAffiche_notice_id() {
            return affiche_notice_id;
        }

        public String getDocument_title() {
            return document_title;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getIs_view() {
            return is_view;
        }

        /**
         * The one mutable field: a screen can change is_view locally, for example after a notice
         * is opened, without reloading the page.
         */
        public void setIs_view(String is_view) {
            this.is_view = is_view;
        }
    }
}
