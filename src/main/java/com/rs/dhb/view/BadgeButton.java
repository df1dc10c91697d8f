/*
 * Draws the badge after the normal image-button drawing, so the dot sits on top of the icon.
 * setBadgeCount turns empty or zero text into null and asks for a redraw. onDraw sizes the dot
 * from the text size and places it in the top right corner.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Cart button with the number of cart lines in a red dot at its top right corner; no dot while
 * the number is empty or 0.
 */
public class BadgeButton extends ImageButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badge;

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#FF3B30"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ten scaled pixels, so the badge follows the user's font size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBadgeCount(String count) {
        // Only the exact text "0" hides the dot; "00" or " 0" still shows one.
        badge = count == null || "0".equals(count) || count.length() == 0 ? null : count;
        invalidate();
    }

    public String getBadgeCount() {
        return badge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge == null) {
            return;
        }
        // The radius is 0.8 of the text size: at scaled density 3 the text is 30 px and the radius
        // 24 px, and the circle touches the top and right edges.
        float r = textPaint.getTextSize() * 0.8f;
        float cx = getWidth() - r;
        canvas.drawCircle(cx, r, r, dotPaint);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the dot's centre.
        canvas.drawText(badge, cx, r - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
