/*
 * A ListView that draws a floating category header over its top once the list has scrolled far
 * enough. It registers itself with the framework as the scroll listener and forwards each event to
 * any listener set through setOnScrollListener. On scroll it records the first visible adapter
 * position and an estimated scroll offset, then invalidates. dispatchDraw then paints that item's
 * name in a white band, so the adapter's items must be CategoryResult.CategoryItem objects.
 */
package com.rs.dhb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.categry.model.CategoryResult;

public class GroupListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Outside listener, kept here because the overridden setter never passes it to ListView.
	 */
	private OnScrollListener scrollListener;
	private ListAdapter adapter;
	private int firstPosition;
	private int scrollHeight;

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public GroupListView(Context context) {
		super(context);
		// Each constructor registers this view, not an outside listener, with ListView.
		super.setOnScrollListener(this);
	}

	public GroupListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public GroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@SuppressLint("NewApi")
	public GroupListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Kept so onScroll and dispatchDraw can read the item count and items.
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// With no items nothing is tracked; while a header row is first visible, firstPosition and
		// scrollHeight keep their last values.
		if (adapter == null || adapter.getCount() == 0)
			return;

		// 这里的header就是我们的悬浮头部
		if (firstVisibleItem >= getHeaderViewsCount()) {
			// List positions count the header rows first; without them it is the adapter index
			// that dispatchDraw reads.
			firstPosition = firstVisibleItem - getHeaderViewsCount();
			scrollHeight = getScrollH();
			invalidate();
		}
	}

	// 获取ListView滚动到顶部的距离
	private int getScrollH() {
		// Estimates the offset by assuming every row is as tall as the first visible child:
		// position 3, height 100 and top -40 give 3*100+40 = 340. With no children it is 0.
		int h = 0;
		View cView = getChildAt(0);
		if (cView != null) {
			// 第一个可见项的位置
			int pos = getFirstVisiblePosition();
			// 映入屏幕第一个item到ListView顶部的距离,是负值
			int top = -cView.getTop();
			// 上面是负值,理论上h就是这个值
			h = pos * cView.getHeight() + top;
		}
		return h;
	}

	// 与getScrollH相同，但位置多算一项
	public int getScrollH2() {
		int h = 0;
		View cView = getChildAt(0);
		if (cView != null) {
			// With the same child, position 3 becomes 4 and gives 4*100+40 = 440.
			int pos = getFirstVisiblePosition() + 1;
			int top = -cView.getTop();
			h = pos * cView.getHeight() + top;
		}
		return h;
	}

	@Override
	@SuppressLint("NewApi")
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The data may have shrunk since the last scroll set firstPosition.
		if (adapter == null || firstPosition >= adapter.getCount())
			return;

		// No header is drawn until the estimated offset reaches 90dip.
		if (scrollHeight < getResources().getDimension(R.dimen.dimen_90_dip))
			return;

		// Saving and restoring around the clip keeps the 90dip clip from affecting later drawing
		// on this canvas.
		int sc = canvas.save();
		canvas.clipRect(0, 0, getWidth(), getResources().getDimension(R.dimen.dimen_90_dip));
		// 也可以画很多自己想画的东西
		canvas.drawColor(Color.WHITE);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(getResources().getDimension(R.dimen.dimen_30_dip));

		CategoryResult.CategoryItem item = ((CategoryResult.CategoryItem) adapter.getItem(firstPosition));
		Rect rect = measureTextBounds(paint, item.category_name);
		// 高度占了ListView第一项到悬浮头部的90dp,居中显示
		String text = item.category_name;

		// 我们把悬浮头部的文字居中显示，
		float offsetX = (int) ((getWidth() - rect.width()) * 0.5);
		// The text is centered horizontally: a width of 1000 and text 200 wide give x 400. The
		// baseline sits at 45dip plus half the text height within the 90dip band.
		float offsetY = getResources().getDimension(R.dimen.dimen_45_dip) + (int) (rect.height() * 0.5); // 刚好居中显示
		canvas.drawText(text, offsetX, offsetY, paint);
		canvas.restoreToCount(sc);

	}

	/**
	 * Measures the pixel bounds of the text at the paint's current size.
	 */
	private Rect measureTextBounds(Paint paint, String text) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}
}
