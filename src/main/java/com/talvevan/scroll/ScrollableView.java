/*
 * Drives its own scrolling through a ScrollerHelper and can replay a queue of ScrollStep objects.
 * Starting a scroll invalidates the view, and each computeScroll then advances the helper, pushes
 * its position through jumpTo and posts another redraw until the helper stops. Steps chain through
 * the handler: runNextStep starts one step and posts STEP_DONE after its duration, which runs the
 * next. The listener hears of the end 200 ms after the scroller goes idle, at most once per
 * touch-down.
 */
package com.talvevan.scroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.fb568.shb.base.BaseView;

import java.util.LinkedList;

/**
 * 可滚动View
 */
public class ScrollableView extends BaseView {

	// Handler消息：执行下一个滚动步骤
	static final int STEP_DONE = 1;
	// Handler消息：通知滚动结束
	static final int NOTIFY_DONE = 2;

	private Handler handler = new ScrollHandler(this);
	protected ScrollerHelper scroller;
	private LinkedList<ScrollStep> pendingSteps;
	private ScrollListener scrollListener;
	private boolean notifyPending;
	private boolean touching;

	public ScrollableView(Context context) {
		super(context);
	}

	public ScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs onInit to have created pendingSteps. An empty queue ends the chain because no further
	 * STEP_DONE is posted.
	 */
	void runNextStep() {
		 if (!pendingSteps.isEmpty()) {
		 ScrollStep step = pendingSteps.removeFirst();   //移除并返回列表首部的元素
		 int duration = step.getDuration();
		 if (step.hasFinalX()) {     //hasFinalX 判断finalX是否被初始化过
		 scrollToStep(step);
		 }
		 else {
		 scrollByStep(step);
		 }
		 handler.sendEmptyMessageDelayed(STEP_DONE, duration);
		 }
	}

	private void scrollByStep(ScrollStep step) {
		startScroll(step.getDistanceX(), step.getDistanceY(), step.getDuration());
	}

	 /**
	  * Clearing notifyPending allows only one notice per ACTION_DOWN, and none is sent while a
	  * finger is down.
	  */
	 void notifyScrollFinished() {
		 if (scrollListener != null && !touching && notifyPending) {
		 scrollListener.onScrollFinished(this);
		 notifyPending = false;
		 }
	 }

	 private void scrollToStep(ScrollStep step) {
		 scrollDelta(step.getFinalX(), step.getFinalY(),
		 step.getDuration());
	 }

	/**
	 * 刷新view
	 */
	private void invalidateView() {
		invalidate();
	}

	private void syncScroller() {
		jumpTo(scroller.getPositionX(), scroller.getPositionY());
	}


	/**
	 * 停止滚动
	 */
	private void stopScrolling() {
		abortScroll();
		// Removing STEP_DONE keeps a queued step from starting after the abort.
		handler.removeMessages(STEP_DONE);
	}


	@Override
	protected void onInit() {
		super.onInit();
		pendingSteps = new LinkedList<>();
		scroller = new ScrollerHelper();
	}

	/**
	 * 根据X,Y跳转到 滚动到指定位置
	 */
	public void jumpTo(int x, int y) {
		// Positions are negated before View.scrollTo, so position x shows as scrollX -x.
		super.scrollTo(-x, -y);
	}

	/**
	 * 滚动-> X,Y值 相对于当前坐标
	 */
	public void scrollDelta(int finalX, int finalY, int duration) {
		startScroll(finalX - scroller.getPositionX(), finalY
				- scroller.getPositionY(), duration);
	}

	/**
	 * 滚动 从 x,y 到指定位置滚动
	 */
	public void scrollFromTo(int currentX, int currentY, int endX, int endY,
							 int duration) {
		startScrollWithDeltas(currentX, currentY, endX - currentX,
				endY - currentY, duration);
	}


	public void startSteps(LinkedList<ScrollStep> steps) {
		stopScrolling();
		// Any earlier queue is replaced, not appended to.
		pendingSteps.clear();
		pendingSteps.addAll(steps);

		runNextStep();

	}

	public void startScroll(int x, int y, int duration) {
		abortScroll();
		scroller.startRelativeScroll(x, y, duration);

		invalidateView();
	}

	public void startScrollWithDeltas(int currentX, int currentY, int dx,int dy, int duration) {
		abortScroll();
		// dx and dy are negated here and again inside the helper, so the Scroller moves by the
		// given dx, dy from the raw start point.
		scroller.startScroll(currentX, currentY, -dx, -dy, duration);

		invalidateView();
	}

	public void abortScroll() {
		scroller.abort();
	}

	@Override
	public void computeScroll() {
		// Every pass cancels the pending notice and reposts it only when the scroller is idle, so
		// NOTIFY_DONE fires 200 ms after the last pass, provided that pass found the scroller
		// idle.
		handler.removeMessages(NOTIFY_DONE);
		if (!scroller.advanceScroll())
		handler.sendEmptyMessageDelayed(NOTIFY_DONE, 200);
		else {
			syncScroller();
			invalidateAsync();
		}
	}

	protected void invalidateAsync() {
		postInvalidate();
	}

	public void requestRedraw() {
		invalidateAsync();
	}

	protected int getCurrX() {
		return scroller.getPositionX();
	}

	protected int getCurrY() {
		return scroller.getPositionY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch re-arms the single finished notice.
			notifyPending = true;
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			touching = false;
			break;
		default:
			break;
		}
		return false;
	}

	protected void setInterpolator(Interpolator interpolator) {
		// Replaces the helper, so any scroll in progress and its position are dropped.
		scroller = new ScrollerHelper(interpolator);
	}


	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}
}
