/*
 * Runnable that snaps its WheelView to the nearest item, posted after a fling.
 */
package com.talvevan.wheel;

class SnapRunnable implements Runnable {
	final WheelView wheelView;

	SnapRunnable(WheelView wheelView) {
		this.wheelView = wheelView;
	}


	@Override
	public void run() {
		wheelView.snapToCurrentItem();
	}
}
