/*
 * ViewPager calls transformPage for each page with its offset from the current page (0 current, ±1
 * neighbours); its size and shift come from that offset alone, and no state is kept between calls.
 */
package com.rs.dhb.view.magicviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery look for banner pagers: the pages beside the current one are drawn pageMargin px closer
 * to it, so their edges show, and shrunk by scaleGap.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {

    private final float pageMargin;
    private final float scaleGap;

    public BannerPageTransformer(int pageMargin) {
        this(pageMargin, 0f);
    }

    public BannerPageTransformer(float pageMargin, float scaleGap) {
        this.pageMargin = pageMargin;
        this.scaleGap = scaleGap;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1: with scaleGap 0.1 the scale is 0.95 at position 0.5 and still 0.9 at
        // position 2.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - offset * scaleGap;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-position * pageMargin);
    }
}
