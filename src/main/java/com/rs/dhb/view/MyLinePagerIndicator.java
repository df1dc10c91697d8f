/*
 * Draws every indicator line in one onDraw pass from the PositionData list the navigator hands
 * over in onPositionDataProvide; onPageSelected only records the index and redraws. Scroll
 * progress is ignored, so the highlight jumps to the new page with no slide in between.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Banner indicator: a short rounded line at the bottom of every title, the current page's in the
 * select colour and the others in the unselect colour. xOffset narrows each line on both sides.
 */
public class MyLinePagerIndicator extends View implements IPagerIndicator {

    /**
     * One Paint and one RectF are reused for every line, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<PositionData> positions;
    private int selected;
    private float xOffset;
    private float lineHeight;
    private float roundRadius;
    private int selectColor;
    private int unSelectColor;

    public MyLinePagerIndicator(Context context) {
        super(context);
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the navigator has provided positions.
        if (positions == null) {
            return;
        }
        for (int i = 0; i < positions.size(); i++) {
            PositionData data = positions.get(i);
            // The line sits on the view's bottom edge, lineHeight tall; a title spanning 0 to 100
            // with xOffset 20 gets a line from 20 to 80.
            rect.set(data.left + xOffset, getHeight() - lineHeight, data.right - xOffset, getHeight());
            paint.setColor(i == selected ? selectColor : unSelectColor);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
    }

    /**
     * Empty, so partial scrolling between pages leaves the highlight where it is.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> positions) {
        this.positions = positions;
        invalidate();
    }
}
