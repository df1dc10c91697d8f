/*
 * Holds the parsed notice-detail reply; DetailSingleMessageActivity reads only data.content from
 * it, for any type other than system.
 */
package com.rs.dhb.message.model;

/**
 * Reply of msgAfficheContent: one notice of the supplier, its content as HTML.
 */
public class MessageCustomDetailResult {

    private String code;
    private String message;
    private MessageCustomDetailData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageCustomDetailData getData() {
        return data;
    }

    public static class MessageCustomDetailData {
        private String document_title;
        /**
         * HTML as sent, loaded into the WebView directly; document_title and create_date are
         * parsed but not shown there.
         */
        private String content;
        private String create_date;

        public String getDocument_title() {
            return document_title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
