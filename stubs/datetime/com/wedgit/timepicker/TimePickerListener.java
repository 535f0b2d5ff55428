/*
 * Stand-in for the time picker library's TimePickerListener, written for this project: told the
 * picked time each time the user changes it.
 */
package com.wedgit.timepicker;

import datetime.DateTime;

public interface TimePickerListener {
	void onTimeChanged(DateTime time);
}
