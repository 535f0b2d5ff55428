/*
 * Handles clicks for RateOrderActivity: a tap on scoreButton submits the rating through
 * submitScore, and other views are ignored.
 */
package com.fb568.shb.activity;

import android.view.View;

/**
 * 订单评分事件
 */
class RateOrderClickListener implements View.OnClickListener {
	final RateOrderActivity activity;

	RateOrderClickListener(RateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.scoreButton) {// 订单评分
			activity.submitScore();
		}
	}
}
