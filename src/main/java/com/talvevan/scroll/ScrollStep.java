/*
 * Describes one step of a scripted scroll: a relative distance, or an absolute target when finalX
 * is set, plus a duration in milliseconds. ScrollableView uses that duration both as the animation
 * length and as the delay before the next step.
 */
package com.talvevan.scroll;

/**
 * 滚动步骤
 */
public class ScrollStep {
	private int distanceX;
	private int distanceY;
	/**
	 * Integer.MAX_VALUE marks that no absolute target is set; hasFinalX tests for it.
	 */
	private int finalX = Integer.MAX_VALUE;
	private int finalY;
	// default duration
	private int duration = 250;

	public static ScrollStep create(int x, int y) {
		ScrollStep step = new ScrollStep();
		step.setDistanceX(x);
		step.setDistanceY(y);
		return step;
	}

	public static ScrollStep createTimed(int x, int y, int duration) {
		ScrollStep step = new ScrollStep();
		step.setDistanceX(x);
		step.setDistanceY(y);
		step.duration = duration;
		return step;
	}

	public int getDistanceX() {
		return distanceX;
	}

	public void setDistanceX(int distanceX) {
		this.distanceX = distanceX;
	}

	public int getDistanceY() {
		return distanceY;
	}

	public void setDistanceY(int distanceY) {
		this.distanceY = distanceY;
	}

	public int getFinalX() {
		return finalX;
	}


	public int getFinalY() {
		return finalY;
	}

	public int getDuration() {
		return duration;
	}

	public boolean hasFinalX() {
		return finalX != Integer.MAX_VALUE;
	}

	@Override
	public String toString() {
		return "Step [distanceX=" + distanceX + ", distanceY=" + distanceY
				+ ", finalX=" + finalX + ", finalY=" + finalY + ", duration="
				+ duration + "]";
	}
}
