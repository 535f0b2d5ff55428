/*
 * Keeps the end radio button checked exactly when the start radio button is not, whichever button
 * changed.
 */
package com.fb568.shb.activity;

import android.widget.CompoundButton;

class OrderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final OrderActivity activity;

	OrderCheckedChangeListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.endRadio.setChecked(!this.activity.startRadio.isChecked());
	}
}
