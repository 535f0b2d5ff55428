/*
 * Stand-in for the time picker library's TimePicker, written for this project: three
 * com.talvevan.wheel.WheelView wheels side by side, the day (today and the next six days), the
 * hour and the minute (steps of ten). It starts at today, the current hour and the current minute
 * rounded down. The wheels take their look (the seven "wheel" attributes: text size, spacing,
 * colours, alignment) from this view's own XML attributes.
 */
package com.wedgit.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talvevan.scroll.ScrollListener;
import com.talvevan.wheel.WheelView;

import java.util.Calendar;

import datetime.DateTime;

public class TimePicker extends LinearLayout {
	private static final int DAYS = 7;
	private static final int MINUTE_STEP = 10;

	/** Midnight at the start of today, when the picker was made. */
	private final long today;
	private final WheelView dayWheel;
	private final WheelView hourWheel;
	private final WheelView minuteWheel;
	private TimePickerListener listener;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		Calendar now = Calendar.getInstance();
		Calendar midnight = (Calendar) now.clone();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		today = midnight.getTimeInMillis();

		ScrollListener scrollListener = new ScrollListener() {
			@Override
			public void onScrollFinished(View v) {
				if (listener != null) {
					listener.onTimeChanged(getDateTime());
				}
			}
		};
		dayWheel = addWheel(context, attrs, new ValueWheelAdapter(0, DAYS - 1, 1, "%d") {
			@Override
			String textOf(int value) {
				if (value == 0) {
					return "今天";
				} else if (value == 1) {
					return "明天";
				} else if (value == 2) {
					return "后天";
				}
				DateTime day = new DateTime(dayStart(value));
				return day.getMonth() + "月" + day.getDay() + "日";
			}
		}, 0, scrollListener);
		hourWheel = addWheel(context, attrs, new ValueWheelAdapter(0, 23, 1, "%d点"),
				now.get(Calendar.HOUR_OF_DAY), scrollListener);
		minuteWheel = addWheel(context, attrs, new ValueWheelAdapter(0, 60 - MINUTE_STEP, MINUTE_STEP, "%02d分"),
				now.get(Calendar.MINUTE), scrollListener);
	}

	private WheelView addWheel(Context context, AttributeSet attrs, ValueWheelAdapter adapter, int value,
			ScrollListener scrollListener) {
		WheelView wheel = new WheelView(context, attrs);
		// The attributes are this view's, id included; the wheels keep none.
		wheel.setId(View.NO_ID);
		wheel.setAdapter(adapter);
		wheel.setCurrentValue(value);
		wheel.setScrollListener(scrollListener);
		addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return wheel;
	}

	private long dayStart(int dayOffset) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(today);
		day.add(Calendar.DAY_OF_MONTH, dayOffset);
		return day.getTimeInMillis();
	}

	public DateTime getDateTime() {
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(dayStart(dayWheel.getCurrentValue()));
		time.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentValue());
		time.set(Calendar.MINUTE, minuteWheel.getCurrentValue());
		return new DateTime(time.getTimeInMillis());
	}

	public void setTimePickerListener(TimePickerListener listener) {
		this.listener = listener;
	}
}
