/*
 * Applies a loading time picked on ReorderActivity. A time earlier than the app's current time
 * counts as now: only nowText is shown and loadTime becomes 1. A later time is stored in
 * milliseconds and shown as a day word plus month and day, an H:MM time and a weekday name.
 */
package com.fb568.shb.activity;

import android.view.View;

import com.fb568.shb.WeekNames;
import com.fb568.shb.dialog.DateTimeSelectListener;

import datetime.DateTime;

class ReorderTimeListener implements DateTimeSelectListener {

	final ReorderActivity activity;

	ReorderTimeListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(DateTime dateTime) {
		long millis = dateTime.getTimeInMillis();
		DateTime now = new DateTime(activity.app.getCurrentTime());
		if (millis < now.getTimeInMillis()) {
			activity.nowText.setVisibility(View.VISIBLE);
			activity.dayText.setVisibility(View.GONE);
			activity.startTimeText.setVisibility(View.GONE);
			activity.weekText.setVisibility(View.GONE);
			activity.loadTime = 1L;
		} else {
			activity.loadTime = millis;
			activity.nowText.setVisibility(View.GONE);
			activity.dayText.setVisibility(View.VISIBLE);
			activity.startTimeText.setVisibility(View.VISIBLE);
			activity.weekText.setVisibility(View.VISIBLE);
			// This compares day-of-month numbers only. If today is the 31st and the pick is the
			// 1st, day is -30, so only the bare date is shown.
			int day = dateTime.getDay() - now.getDay();
			String dayStr = "";
			if (day == 0) {
				dayStr = "今天  ";
			} else if (day == 1) {
				dayStr = "明天  ";
			}
			// Because this is a separate if rather than an else-if, 2 is tested even after 0 or 1
			// has matched; the cases still cannot overlap.
			if (day == 2) {
				dayStr = "后天  ";
			}
			dayStr = dayStr + dateTime.getMonth() + "月" + dateTime.getDay() + "日";
			activity.dayText.setText(dayStr);
			String startTime = "";
			// Minutes are zero-padded and hours are not, so 9 hours 5 minutes shows as 9:05.
			if (dateTime.getMinute() >= 10) {
				startTime = String.valueOf(dateTime.getMinute());
			} else {
				startTime = "0" + dateTime.getMinute();
			}
			startTime = dateTime.getHour() + ":" + startTime;
			activity.startTimeText.setText(startTime);
			// getDayOfWeek modulo 7 indexes DAY_NAMES, so a value of 7 wraps to index 0.
			activity.weekText.setText("星期" + WeekNames.DAY_NAMES[dateTime.getDayOfWeek() % 7]);
		}
	}
}
