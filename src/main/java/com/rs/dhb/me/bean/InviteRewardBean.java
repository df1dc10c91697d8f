/*
 * Holds the parsed invitation-reward reply: a code and message wrapped around a RewardData. Its
 * counts and reward are strings as the server sends them, and client_list holds one row per
 * invited client. InviteRewardPresenterImpl passes only the RewardData on to the screen.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of Coupon/couponReward: how many clients the buyer invited, how many of them used the
 * invitation, the reward earned, and the invited clients.
 */
public class InviteRewardBean {

    private String code;
    private String message;
    private RewardData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RewardData getData() {
        return data;
    }

    public static class RewardData {
        /**
         * Counts and reward stay strings, so a screen shows them as sent and must parse them
         * before any arithmetic.
         */
        private String invite_count;
        private String use_count;
        private String total_reward;
        /**
         * Nothing here guarantees this list is non-null, so check it before iterating.
         */
        private List<ClientListBean> client_list;

        public String getInvite_count() {
            return invite_count;
        }

        public String getUse_count() {
            return use_count;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public List<ClientListBean> getClient_list() {
            return client_list;
        }

        public static class ClientListBean {
            private String create_date;
            private String client_name;
            private String accounts_name;

            public String getCreate_date() {
                return create_date;
            }

            public String getClient_name() {
                return client_name;
            }

            public String getAccounts_name() {
                return accounts_name;
            }
        }
    }
}
