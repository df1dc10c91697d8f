/*
 * An immutable holder: the account is set once in the constructor and only read afterwards.
 */
package com.rs.dhb.message.model;

/**
 * The IM account a login was made with.
 */
public class IMLoginInfo {

    private final String account;

    public IMLoginInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
