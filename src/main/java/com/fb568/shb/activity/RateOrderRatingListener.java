/*
 * Stores each rating-bar change in RateOrderActivity.score as twice the star value, truncated to
 * int, so 3.5 stars gives 7.
 */
package com.fb568.shb.activity;

import android.widget.RatingBar;

/**
 * OnRatingBarChangeListener(评分选择)
 */
class RateOrderRatingListener implements RatingBar.OnRatingBarChangeListener {
	final RateOrderActivity activity;

	RateOrderRatingListener(RateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.score = (int) (rating * 2);
	}
}
