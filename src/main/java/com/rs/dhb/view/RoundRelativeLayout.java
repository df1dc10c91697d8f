/*
 * Clips a RelativeLayout and its children to a rounded rectangle whose corner radius comes from
 * the first styleable attribute. The clip path is built lazily from the current width and height,
 * cached, and rebuilt only after a measure pass changes the measured size. Both draw and
 * dispatchDraw apply the same clip, so background and children are both cut at the corners.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rs.dhb.resource.ViewStyles;

public class RoundRelativeLayout extends RelativeLayout {
    private float cornerRadius;
    private Path roundRectPath = new Path();
    private boolean pathValid;
    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyles.RoundRelativeLayout);
        // Index 0 of the RoundRelativeLayout attribute array, defaulting to 0 for square corners;
        // the one-argument constructor also leaves it 0.
        cornerRadius = a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.dispatchDraw(canvas);
    }

    private Path getRoundRectPath(){
        // Example: a 200x100 view with radius 10 gives a rect from (0,0) to (200,100) with
        // 10-pixel round corners, reused until pathValid is cleared.
        if(pathValid){
            return roundRectPath;
        }
        roundRectPath.reset();
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(0,0,width,height);
        roundRectPath.addRoundRect(rectF, cornerRadius,cornerRadius, Path.Direction.CW);
        pathValid = true;
        return roundRectPath;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The old sizes are read before super.onMeasure so they can be compared with the new ones;
        // any change forces the next draw to rebuild the path.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        if(newWidth!=width||newHeight!=height){
            pathValid = false;
        }
    }
}
