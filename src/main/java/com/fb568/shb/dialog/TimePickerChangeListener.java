/*
 * Keeps TimePickerDialog.selectedTime in step with every change made in its TimePicker.
 */
package com.fb568.shb.dialog;

import com.wedgit.timepicker.TimePickerListener;

import datetime.DateTime;

class TimePickerChangeListener implements TimePickerListener {
	TimePickerChangeListener(TimePickerDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final TimePickerDialog dialog;

	@Override
	public void onTimeChanged(DateTime time) {
		// The last change wins; the dialog reports this value when confirmed.
		dialog.selectedTime = time;
	}
}
