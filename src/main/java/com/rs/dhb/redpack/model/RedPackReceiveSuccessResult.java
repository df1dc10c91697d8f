/*
 * Holds the data node of a red pack claim reply; both fields are kept as the raw strings from the
 * reply, with no parsing or checking.
 */
package com.rs.dhb.redpack.model;

/**
 * Reply of a red pack claim: whether the buyer follows the WeChat account, and its nickname.
 */
public class RedPackReceiveSuccessResult {

    private RedPackReceiveData data;

    public RedPackReceiveData getData() {
        return data;
    }

    public static class RedPackReceiveData {
        private String is_follow;
        private String nickname;

        public String getIs_follow() {
            return is_follow;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
