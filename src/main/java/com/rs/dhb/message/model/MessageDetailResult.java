/*
 * Holds one page of system notices; each row's sys_notice_id is the id that
 * DetailSingleMessageActivity sends under that key when its type extra is "system".
 */
package com.rs.dhb.message.model;

import java.util.List;

/**
 * Reply of msgSystemList: one page of system notices. is_view is "F" while a notice is unread.
 */
public class MessageDetailResult {

    private String code;
    private String message;
    private MessageDetailData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageDetailData getData() {
        return data;
    }

    public static class MessageDetailData {
        /**
         * The rows sit under msgSystem, a different key from the notice list's msgAfficheList, so
         * the two replies parse into separate classes.
         */
        private List<MessageDetails> msgSystem;

        public List<MessageDetails> getMsgSystem() {
            return msgSystem;
        }
    }

    public static class MessageDetails {
        private String sys_notice_id;
        private String document_title;
        private String create_date;
        private String is_view;

        public String getSys_notice_id() {
            return sys_notice_id;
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
         * As on MessageCustomResult, is_view is the one field a screen may change in place after
         * the reply is parsed.
         */
        public void setIs_view(String is_view) {
            this.is_view = is_view;
        }
    }
}
