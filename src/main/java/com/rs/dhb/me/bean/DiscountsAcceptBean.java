/*
 * Plain parsed holder: code, message and the nested result are Strings with getters only. data is
 * null when the reply has none, so check it before calling getResult.
 */
package com.rs.dhb.me.bean;

/**
 * Reply of Coupon/couponReceive. data.result is "F" when the coupon could not be taken; message
 * then says why.
 */
public class DiscountsAcceptBean {

    private String code;
    private String message;
    private AcceptData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AcceptData getData() {
        return data;
    }

    public static class AcceptData {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
