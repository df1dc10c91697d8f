/*
 * Implemented by DiscountPresenterImpl, which sends each call as a single request and returns
 * nothing directly.
 */
package com.rs.dhb.me.presenter;

/**
 * Coupon requests of DiscountActivity; each reply comes back through the screen's onDataResult
 * with code 2011 (my coupons), 2012 (coupon center) or 2015 (coupon taken).
 */
public interface DiscountPresenter {

    void loadMyDiscounts();

    void loadDiscountsCenter();

    void acceptDiscount(String couponId);
}
