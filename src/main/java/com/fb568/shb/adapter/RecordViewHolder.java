/*
 * Holder that caches the views of an order record row, so RecordAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.fb568.shb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	final RecordAdapter adapter;
	TextView nowText;
	TextView timeText;
	TextView moneyText;
	ImageView carIcon;
	ImageView unreadTips;
	TextView statusText;
	TextView carName;
	TextView carLengthText;
	TextView startPoiText;
	TextView startAddressText;
	TextView endPoiText;
	TextView endAddressText;
	TextView distanceText;// 距离
	TextView pointsText;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
