/*
 * Handles clicks for CarsmanaActivity: a tap on its srcMenuButton opens DriverAddActivity for a
 * result under request code 102, and taps on any other view do nothing.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;

/**
 * 常用车辆操作
 */
class CarsmanaClickListener implements View.OnClickListener {

	final CarsmanaActivity activity;

	CarsmanaClickListener(CarsmanaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(v == activity.srcMenuButton){
			Intent intent = new Intent(activity,DriverAddActivity.class);
			activity.startActivityForResult(intent, 102);
		}
	}
}
