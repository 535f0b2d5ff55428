/*
 * Draws a vertical picker: adapter items form a column of text shifted by a float offset, where
 * offset -i × itemHeight aligns item i with the centre. Dragging changes offset directly. On
 * release, handleFling either snaps at once or runs a 250 ms scroller fling and then posts a snap.
 * Scrolls reach the wheel through the overridden jumpTo, which writes offset instead of the view's
 * own scroll, so drawing and index math all read offset.
 */
package com.talvevan.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.fb568.shb.R;
import com.fb568.shb.util.ScreenAdapter;
import com.talvevan.scroll.ScrollableView;
import com.talvevan.scroll.ScrollStep;
import com.talvevan.wheel.adapter.WheelAdapter;

import java.util.LinkedList;

/**
 * 转子View
 */
public class WheelView extends ScrollableView implements View.OnClickListener {
	private WheelAdapter adapter;
	/**
	 * Vertical shift of all items in pixels, kept by clampOffset within [-maxOffset, spacing]; 0
	 * aligns item 0 with the centre.
	 */
	private float offset;
	private float topLineY, bottomLineY; // The top and bottom space dimension
	private float upperBound, lowerBound;
	private float textSize, spacing, itemHeight;
	private float maxOffset;
	private float textBaseline, lastTouchY;
	private int alignment;
	private Paint centerPaint, topPaint, bottomPaint, dividerPaint;
	private VelocityTracker velocityTracker;
	private final Runnable snapRunnable = new SnapRunnable(this);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.wheel);
		//三种Item字体颜色
		int centerColor = typedArray.getColor(R.styleable.wheel_centerTextColor, Color.WHITE);
		int topColor = typedArray.getColor(R.styleable.wheel_topTextColor, Color.WHITE);
		int bottomColor = typedArray.getColor(R.styleable.wheel_bottomTextColor, Color.WHITE);
		//字体大小
		textSize = typedArray.getDimension(R.styleable.wheel_textSize, -1);
		textSize = ScreenAdapter.scaleSize(textSize);

		//分割线颜色
		int dividerColor = typedArray.getColor(R.styleable.wheel_dividerColor, Color.WHITE);
		spacing = typedArray.getDimension(R.styleable.wheel_itemSpacing, -1);
		spacing = ScreenAdapter.scaleSize(spacing);
		// The step between item baselines; e.g. textSize 40 and spacing 10 give 50.
		itemHeight = textSize + spacing;//每一个item的高度
		alignment = typedArray.getInt(R.styleable.wheel_alignment, -1);
		typedArray.recycle();

		// Init paints
		centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setTextSize(textSize);
		centerPaint.setColor(centerColor);

		// Copies keep centerPaint's text size and anti-aliasing and differ only in colour.
		topPaint = new TextPaint(centerPaint);
		bottomPaint = new TextPaint(centerPaint);
		topPaint.setColor(topColor);
		bottomPaint.setColor(bottomColor);

		dividerPaint = new Paint();
		dividerPaint.setColor(dividerColor);
	}

	private void drawDividers(Canvas canvas) {
		canvas.drawLine(0, topLineY, getMeasuredWidth(), topLineY, dividerPaint);
		canvas.drawLine(0, bottomLineY, getMeasuredWidth(), bottomLineY, dividerPaint);
	}

	/**
	 * 用指定画笔绘制所有Item文字
	 */
	private void drawItems(Canvas canvas, Paint textPaint) {
		float maxTextWidth = adapter.getMaxTextWidth(textPaint);
		int itemCount = adapter.getItemCount();
		//获得缓存的view的宽度
		int measuredWidth = getMeasuredWidth();
		//绘制文字 以及移动画布
		for (int i = 0; i < itemCount; i++) {
			String itemText = adapter.getItemText(i);
			float textWidth = textPaint.measureText(itemText);
			float x = computeItemX(maxTextWidth, measuredWidth, textWidth);
			// translate accumulates, so item i lands at textBaseline + offset + i × itemHeight;
			// callers must save and restore around this loop.
			canvas.drawText(itemText, x, textBaseline + offset, textPaint);
			canvas.translate(0, itemHeight);
		}
	}

	//计算Item文字的X坐标
	private float computeItemX(float maxTextWidth, int measuredWidth, float textWidth) {
		// Alignment 0 centres each string; any other value right-aligns it inside a
		// maxTextWidth-wide block centred in the view. E.g. width 300, max 80, text 50, no
		// padding: 150 − 40 + 80 − 50 = 140, so the text ends at 190, the block's right edge.
		if (alignment == 0) {//居中
			return measuredWidth / 2 - textWidth / 2 + getPaddingLeft() - getPaddingRight();
		} else {
			//右对齐
			return measuredWidth / 2 - maxTextWidth / 2 + maxTextWidth - textWidth + getPaddingLeft()
					- getPaddingRight();
		}
	}

	private void drawWheel(Canvas canvas) {
		// Three passes overdraw each other: the full column in centerPaint, then topPaint clipped
		// between upperBound and lowerBound, then bottomPaint clipped between the divider lines,
		// so the innermost band shows bottomPaint's colour.
		canvas.save();
		drawItems(canvas, centerPaint);//重叠显示内容 默认白色
		canvas.restore();
		canvas.save();
		canvas.clipRect(new Rect(0, (int)upperBound, getMeasuredWidth(), (int)lowerBound));
		drawItems(canvas, topPaint);
		canvas.restore();
		canvas.save();
		canvas.clipRect(new Rect(0, (int)topLineY, getMeasuredWidth(), (int)bottomLineY));
		drawItems(canvas, bottomPaint);
		canvas.restore();
	}

	/**
	 * 刷新内容值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Recomputed on every measure because both depend on the measured height; with no items
		// they keep their old values.
		updateContentMetrics();
		updateBounds();
	}

	private void updateBounds() {
		//确定指定上下边界
		if (adapter != null && adapter.getItemCount() > 0) {

			// Dividers sit 15 px beyond half a textSize around the vertical centre; the outer
			// bounds reach a further itemHeight plus 15 px.
			topLineY = getMeasuredHeight() / 2 - textSize / 2.0F - 15;

			bottomLineY = topLineY + textSize + spacing / 2.0F + 15;

			upperBound = topLineY - itemHeight - 15;

			lowerBound = bottomLineY + itemHeight + 15;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemCount() <= 0)
			return;
		//绘制画线
		drawDividers(canvas);
		drawWheel(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The parent call keeps ScrollableView's touching and notifyPending flags current.
		super.onTouchEvent(event);//调用父类的方法 即ScrollableView
		int action = event.getAction();//获取点击动态
		velocityTracker.addMovement(event);//将触摸点收集到速度追踪器
		switch (action) {
			case MotionEvent.ACTION_DOWN://点下
				// Stops any fling or snap, also one still posted, so the finger takes over.
				abortScroll();
				removeCallbacks(snapRunnable);
				break;
			case MotionEvent.ACTION_MOVE:     //点中后拖动
				// The cast drops the fractional part of each move. lastTouchY is set after every
				// event, so the first move measures from the down point.
				offset += (int)(event.getY() - lastTouchY);
				clampOffset();
				invalidateAsync();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				handleFling();
				break;
			default:
				break;
		}
		lastTouchY = event.getY();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * 延迟回弹到最近的Item
	 */
	private void postSnap(int delay) {
		postDelayed(snapRunnable, delay);
	}


	/**
	 * 设置适配器
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidateAsync();
		this.adapter.setWheelView(this);
	}


	@Override
	protected void onInit() {
		super.onInit();
		// This replaces the default helper made by the parent's onInit, so it must follow
		// super.onInit().
		setInterpolator(new DecelerateInterpolator());
		setOnClickListener(this);

		// One tracker serves the view's whole lifetime and is fed every touch event.
		velocityTracker = VelocityTracker.obtain();
	}

	private float offsetForIndex(int index) {
		return itemHeight * index;
	}

	/**
	 * 根据滚动到特定项目
	 */
	public void scrollToItem(int index) {
		// Jumps without animation; the value is not clamped here.
		offset = -offsetForIndex(index);
		invalidateAsync();
	}

	/**
	 * 计算内容高度和文字基线
	 */
	public void updateContentMetrics() {
		if (adapter != null && adapter.getItemCount() > 0) {
			int count = adapter.getItemCount();
			float contentHeight = count * textSize;
			// E.g. 3 items, textSize 40, spacing 10 give 3 × 40 + 2 × 10 = 140.
			maxOffset = contentHeight + (count - 1) * spacing;
			// fontMetrics.top is negative, so this puts the top of item 0's text half a textSize
			// above the vertical centre.
			textBaseline = -centerPaint.getFontMetrics().top + getMeasuredHeight() / 2 - textSize / 2;

		}
	}

	public int getCurrentItemIndex() {
		int index;
		// A positive offset (pulled past the first item) maps to item 0. Otherwise the offset is
		// rounded to the nearest item and capped at the last. E.g. itemHeight 50, offset −130: 130
		// / 50 gives 2, remainder 30 > 25, so the index is 3.
		if (offset > 0) {
			index = 0;
		}
		else {
			index = (int)(Math.abs(offset) / itemHeight);
			if ((int)(Math.abs(offset) % itemHeight) > itemHeight / 2) {
				index++;
			}
			if (index > adapter.getItemCount() - 1) {
				index = adapter.getItemCount() - 1;
			}
		}
		return index;
	}

	/**
	 * 获取当前Item内容值
	 */
	public String getCurrentItemString() {
		int currentItemIndex = getCurrentItemIndex();
		return adapter.getItemText(currentItemIndex);
	}

	public int getCurrentValue() {
		return adapter.getValue(getCurrentItemIndex());
	}

	private int getCurrentY() {
		return (int)-offset;
	}

	private void handleFling() {
		// Velocity is in pixels per second, capped at the platform maximum. The fling covers what
		// that speed would travel in 250 ms, limited to the room left: back to offset 0 when
		// moving down, or up to maxOffset when moving up.
		velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
		float velocityY = velocityTracker.getYVelocity();
		int startY = getCurrentY();
		int flingDistance = (int)(velocityY / 1000 * 250);
		int direction = velocityY > 0 ? -1 : 1;

		int scrollDistance = (int)(velocityY > 0 ? Math.abs(offset) : maxOffset - Math.abs(offset));
		flingDistance = direction * Math.min(Math.abs(flingDistance), scrollDistance);
		// Below the minimum fling speed the wheel snaps straight away. Otherwise, e.g. offset −300
		// and velocity 800 px/s give distance 200 and direction −1, so the scroller runs from 300
		// to 100, offset ends at −100, and the snap posted for 250 ms later rounds that to an
		// item.
		if (Math.abs(velocityY) < ViewConfiguration.getMinimumFlingVelocity()) {
			snapToCurrentItem();
		}
		else {
			startScrollWithDeltas(0, startY, 0, flingDistance, 250);
			postSnap(250);
		}
	}

	final void snapToCurrentItem() {
		// Through the helper's sign flips, jumpTo ends with offset = -index × itemHeight. E.g.
		// offset −130, itemHeight 50: index 3, the scroll runs 130 → 150, and offset settles at
		// −150.
		int finalY = (int)offsetForIndex(getCurrentItemIndex());
		super.scrollFromTo(0, -(int)offset, 0, finalY, 250);
	}

	@Override
	public void jumpTo(int x, int y) {
		// x is ignored and the view's own scroll is left alone; during a scroll, computeScroll
		// posts the redraw that shows the new offset.
		offset = y;
		clampOffset();
	}

	private void clampOffset() {
		// Allows pulling down by up to one spacing past item 0, and up to maxOffset in the other
		// direction.
		if (offset > spacing) {
			offset = spacing;
		}
		else if (offset < -maxOffset) {
			offset = -maxOffset;
		}
	}

	public void setCurrentValue(int value) {
		// Jumps without animation to the adapter's index for value.
		scrollToItem(adapter.indexOfValue(value));
	}

	@Override
	public void onClick(View v) {
		// Plays a fixed four-step sequence: a 2000 ms relative move of (200, 200), then three 250
		// ms relative moves. startSteps drops any queue already running.
		LinkedList<ScrollStep> steps = new LinkedList<>();
		steps.add(ScrollStep.createTimed(200, 200, 2000));
		steps.add(ScrollStep.create(-200, -200));
		steps.add(ScrollStep.create(200, -200));
		steps.add(ScrollStep.create(0, 0));
		super.startSteps(steps);
	}

	public void setStartValue(int value) {
		// Needs an adapter to be set; the wheel's offset and metrics are not touched here.
		adapter.setStartValue(value);
		adapter.updateItems();
	}

	public void setEndValue(int value) {
		adapter.setEndValue(value);
		adapter.updateItems();
	}
}
