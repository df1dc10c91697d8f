/*
 * Read-only holder that the bank-account list reply is parsed into. The nested types mirror the
 * reply's nesting: data, then list, then one account per entry. There are getters but no setters,
 * so the values can only come from parsing.
 */
package com.rs.dhb.pay.model;

import java.util.List;

/**
 * Reply of DingHuo/offlineList: the supplier's bank accounts a transfer can go to; is_default "T"
 * marks the preselected one.
 */
public class OfflineMethodResult {

    private String code;
    private String message;
    private OfflineData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OfflineData getData() {
        return data;
    }

    public static class OfflineData {
        private List<OfflineMethods> list;

        public List<OfflineMethods> getList() {
            return list;
        }
    }

    public static class OfflineMethods {
        private String bank_id;
        /**
         * Read as a string flag; "T" marks the default account and no other value is interpreted.
         */
        private String is_default;
        private String bank_name;
        private String account_name;
        private String account_number;

        public String getBank_id() {
            return bank_id;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_number() {
            return account_number;
        }
    }
}
