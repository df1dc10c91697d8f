/*
 * An image view that the user can drag with one finger and pinch to zoom, and that a tap closes.
 * Each gesture starts from a snapshot of the image matrix and rebuilds matrix from it on every
 * move, so offsets are measured from where the finger first landed. The result is applied after
 * every event. A tap fades and shrinks the view given by setFatherView, hides it and fires the
 * callback, so setFatherView must be called before any tap.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.dhb.base.callback.ActionCallback;
import com.rsung.dhbplugin.anim.AnimUtils;

/**
 * 自定义ImageView,可以放大缩小拖动
 */
public class ImageTouchView extends SimpleDraweeView {

	View fatherView;

	public ImageTouchView(Context context) {
		super(context);
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFatherView(View v) {
		this.fatherView = v;
	}

	private PointF startPoint = new PointF();
	private Matrix matrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	private static final int MODE_DRAG = 1; // 拖动

	private static final int MODE_ZOOM = 2; // 缩放
	/**
	 * A value of 0 means no gesture; it returns to 0 whenever a finger lifts.
	 */
	private int mode = 0;

	private float oldDistance = 0;
	private PointF midPoint; // 缩放时，中心点
	private ActionCallback callBack;
	/**
	 * It is 1 while the current touch still counts as a tap; a second finger or a move over 5 px
	 * sets it to 0.
	 */
	private int isClick;

	public void setCallBack(ActionCallback callBack) {
		this.callBack = callBack;
	}

	private void hideAndFade() {
		AnimationSet s = AnimUtils.combineAnimations(AnimUtils.createAlphaAnimation(1.0f, 0.1f, 300L, 0),
				AnimUtils.createScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 300L, 0));
		fatherView.startAnimation(s);
		// Gone after the animation starts, so the parent still draws it fading out.
		fatherView.setVisibility(View.GONE);
		if (callBack != null) {
			// The callback gets code 0 and no data.
			callBack.callBack(0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float moveX = 0, moveY = 0;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			// Snapshot taken at touch-down; moves are added to this, not to the last frame.
			currentMatrix.set(getImageMatrix());
			startPoint.set(event.getX(), event.getY());
			isClick = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = MODE_ZOOM;
			isClick = 0;
			oldDistance = spacing(event);
			// Fingers 10 px apart or less leave midPoint and the snapshot unchanged.
			if (oldDistance > 10f) {
				midPoint = calcMidPoint(event);
				currentMatrix.set(getImageMatrix()); // 记录ImageView当时的矩阵
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			if (isClick == 1) {
				hideAndFade();
				setScaleType(ScaleType.FIT_CENTER);
			}
			float v[] = new float[9];
			matrix.getValues(v);
			// An image shrunk below its original scale snaps back to the identity matrix when the
			// finger lifts.
			if (v.length != 0 && v[Matrix.MSCALE_X] < 1) {
				resetMatrix();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			isClick = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			setScaleType(ScaleType.MATRIX);
			Rect rect = new Rect();

			getGlobalVisibleRect(rect);
			if (mode == MODE_DRAG) {
				float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
				float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
				moveX = dx;
				moveY = dy;
				matrix.set(currentMatrix);
				matrix.postTranslate(dx, dy);
			} else if (mode == MODE_ZOOM) {
				float newDist = spacing(event);
				// 起始两指距离过小时没有记录中心点，不缩放
				if (newDist > 10f && oldDistance > 10f) {
					// Scale is the ratio of finger spans: 100 px growing to 150 px gives 1.5,
					// applied about the starting midpoint.
					float scale = (newDist / oldDistance);

					matrix.set(currentMatrix);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);

				}

			}
			// 如果拖动超过 5个像素的哈就认为是拖动 不是单击
			if ((Math.abs(moveX) > 5) || (Math.abs(moveY) > 5)) {
				isClick = 0;
			}
			break;
		}

		setImageMatrix(matrix);
		// Returning true claims the whole gesture, so later move and up events arrive here.
		return true;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		setScaleType(ScaleType.MATRIX);
		// A new resource starts at the identity matrix in MATRIX mode.
		resetMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	// 把图像重新回定
	private void resetMatrix() {
		matrix.reset();
		setImageMatrix(matrix);
	}

	/**
	 * Distance between pointers 0 and 1, so the event must carry at least two.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Average of pointers 0 and 1 in view coordinates.
	 */
	private static PointF calcMidPoint(MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2, y / 2);
	}

}
