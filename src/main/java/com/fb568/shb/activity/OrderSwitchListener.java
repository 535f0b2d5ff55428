/*
 * On any check change, sets startRadio to the opposite of endRadio's state, which keeps the two
 * radios on OrderActivity exclusive; the event's own arguments are not read.
 */
package com.fb568.shb.activity;

import android.widget.CompoundButton;

/**
 * 开关按钮
 */
class OrderSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final OrderActivity activity;

	OrderSwitchListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.startRadio.setChecked(!activity.endRadio.isChecked());
	}

}
