/*
 * Wraps android.widget.Scroller, built from the application context, and flips the sign of both
 * positions and deltas, so callers work in the direction opposite to the Scroller's own
 * coordinates.
 */
package com.talvevan.scroll;

import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.fb.shb.TransportApplication;

/**
 * 对Scroller的封装，坐标取反
 */
public class ScrollerHelper {
	private Scroller scroller;

	public ScrollerHelper() {
		scroller = new Scroller(TransportApplication.getAppContext());
	}


	public ScrollerHelper(Interpolator interpolator) {
		scroller = new Scroller(TransportApplication.getAppContext(),
				interpolator);
	}

	/**
	 * 返回X
	 */
	public int getPositionX() {
		return -scroller.getCurrX();
	}

	public void startRelativeScroll(int dx, int dy, int duration) {
		int currX = scroller.getCurrX();
		int currY = scroller.getCurrY();
		scroller.startScroll(currX, currY, -dx, -dy, duration);
	}

	/**
	 * Unlike startRelativeScroll, this passes the start point to the Scroller unnegated; only dx
	 * and dy are flipped.
	 */
	public void startScroll(int currentX, int currentY, int dx, int dy,
							int duration) {
		scroller.startScroll(currentX, currentY, -dx, -dy, duration);
	}

	public int getPositionY() {
		return -scroller.getCurrY();
	}

	public boolean advanceScroll() {
		return scroller.computeScrollOffset();
	}

	public void abort() {
		scroller.forceFinished(true);
	}
}
