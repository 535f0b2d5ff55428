/*
 * Recomputes the order price on OrderActivity whenever the insured-value box changes, then calls
 * refreshPrice to show it. The base quote comes from quotation when highwayBox is checked and from
 * localQuotation otherwise, and ticking the box raises it by 30 percent.
 */
package com.fb568.shb.activity;

import android.widget.CompoundButton;

/**
 * 保价费
 */
class OrderPriceCheckListener implements CompoundButton.OnCheckedChangeListener {

	final OrderActivity activity;

	OrderPriceCheckListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		double price = 0.0;
		if (activity.highwayBox.isChecked()) {
			// With no highway quote yet, recordInfo keeps its previous money, distance and toll,
			// but refreshPrice still runs.
			if (activity.quotation != null) {
				price = activity.quotation.getAmount();
				if (isChecked) { // 是否保价
					price = price * 1.3;
				}
				// Only the highway path rounds the money, so 104.4 is stored as 104 here, while
				// the local path below keeps the fraction.
				activity.recordInfo.setMoney(Math.round(price));
				activity.recordInfo.setDistance(activity.quotation.getDistance());
				activity.recordInfo.setToll(activity.quotation.getToll());
			}
		} else {
			price = activity.localQuotation.getAmount();
			if (isChecked) { // 是否保价
				price = price * 1.3;
			}
			activity.recordInfo.setMoney(price);
			activity.recordInfo.setDistance(activity.localQuotation.getDistance());
			activity.recordInfo.setToll(activity.localQuotation.getToll());
		}

		activity.refreshPrice();
	}

}
