/*
 * Parsed reply holder with the common code, message and data envelope. AccountData carries both
 * the contact fields and the invoice fields as plain Strings, and any field the reply omits stays
 * null.
 */
package com.rs.dhb.me.bean;

/**
 * Reply of DingHuo/myAccount: the account's contact details and the company (invoice) details.
 */
public class AccountResult {

    /**
     * code and message are kept as they come in the reply. This class does not decide success from
     * them.
     */
    private String code;
    private String message;
    private AccountData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AccountData getData() {
        return data;
    }

    /**
     * Only getters are defined, so the values come only from parsing. Nothing here supplies
     * defaults, and callers must handle null in each field.
     */
    public static class AccountData {
        private String contact;
        private String phone;
        private String email;
        private String company_name;
        private String address;
        private String account_name;
        private String bank;
        private String bank_account;
        private String taxpayer_number;
        private String invoice_title;

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getAddress() {
            return address;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getBank() {
            return bank;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getTaxpayer_number() {
            return taxpayer_number;
        }

        public String getInvoice_title() {
            return invoice_title;
        }
    }
}
