/*
 * Holds the parsed system-notice detail; DetailSingleMessageActivity uses it when its type extra
 * is "system" and reads only data.content.
 */
package com.rs.dhb.message.model;

/**
 * Reply of msgSystemContent: one system notice, its content as HTML.
 */
public class MessageSingleResult {

    private String code;
    private String message;
    private MessageSingle data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageSingle getData() {
        return data;
    }

    /**
     * Has the same three fields as MessageCustomDetailResult's data class but is a distinct type,
     * so code reading content must use the class that matches the request.
     */
    public static class MessageSingle {
        private String document_title;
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
