/*
 * Parsed holder for one thread. FeedbackData gives the title and the list of FeedbackPost, each
 * with the poster's name, content and date as Strings. The detail screen rebuilds its rows from
 * list on every load and keeps its old title when post_title is empty.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/msgPostContent: one feedback thread, its title and its posts in order.
 */
public class FeedbackResult {

    private String code;
    private String message;
    private FeedbackData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public FeedbackData getData() {
        return data;
    }

    public static class FeedbackData {
        private String post_title;
        private List<FeedbackPost> list;

        public String getPost_title() {
            return post_title;
        }

        public List<FeedbackPost> getList() {
            return list;
        }
    }

    public static class FeedbackPost {
        private String name;
        private String content;
        private String create_date;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
