/*
 * Part of the time picker stand-in written for this project: serves a com.talvevan.wheel.WheelView
 * the values startValue, startValue + step, ... up to endValue, each shown through a format
 * pattern (or textOf, overridden for the day wheel).
 */
package com.wedgit.timepicker;

import android.graphics.Paint;

import com.talvevan.wheel.WheelView;
import com.talvevan.wheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

class ValueWheelAdapter implements WheelAdapter {
	private int startValue;
	private int endValue;
	private final int step;
	private final String format;
	private final List<Integer> values = new ArrayList<Integer>();
	private WheelView wheelView;

	ValueWheelAdapter(int startValue, int endValue, int step, String format) {
		this.startValue = startValue;
		this.endValue = endValue;
		this.step = step;
		this.format = format;
		updateItems();
	}

	String textOf(int value) {
		return String.format(format, value);
	}

	@Override
	public int getItemCount() {
		return values.size();
	}

	@Override
	public String getItemText(int index) {
		return textOf(values.get(index));
	}

	@Override
	public float getMaxTextWidth(Paint paint) {
		float max = 0;
		for (int i = 0; i < values.size(); i++) {
			max = Math.max(max, paint.measureText(getItemText(i)));
		}
		return max;
	}

	@Override
	public int getValue(int index) {
		return values.get(index);
	}

	/** The index of the last value not above value (0 when all are above). */
	@Override
	public int indexOfValue(int value) {
		int index = 0;
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i) <= value) {
				index = i;
			}
		}
		return index;
	}

	@Override
	public void setWheelView(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void setStartValue(int value) {
		startValue = value;
	}

	@Override
	public void setEndValue(int value) {
		endValue = value;
	}

	@Override
	public void updateItems() {
		values.clear();
		for (int value = startValue; value <= endValue; value += step) {
			values.add(value);
		}
		if (wheelView != null) {
			wheelView.requestLayout();
			wheelView.requestRedraw();
		}
	}
}
