/*
 * Routes every click on RecordinfoActivity's order-detail screen by comparing the clicked view
 * with the activity's fields, so a single instance serves all of its controls. The cancel button
 * changes meaning with the order status: it reorders a cancelled order, asks for confirmation
 * while the order is placed or grabbed, and opens rating once the order is complete. The other
 * branches open the title popup, toggle the stop list, call the driver, or open the route,
 * navigation, keep-driver and driver-info actions.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fb568.shb.activity.map.MapRouteActivity;
import com.fb568.shb.data.RecordInfo;

/**
 * 订单详情事件
 */
class RecordinfoClickListener implements View.OnClickListener {
	final RecordinfoActivity activity;

	RecordinfoClickListener(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.srcMenuButton) {
			activity.titlePopup.show(v);
		}
		if (v == activity.cancelButton) {// 订单取消
			// Any status other than these four leaves the tap without effect.
			if (activity.recordInfo.getStatus() == RecordInfo.STATUS_CANCEL) {
				activity.reorder();
			} else if (activity.recordInfo.getStatus() == RecordInfo.STATUS_ORDER
					|| activity.recordInfo.getStatus() == RecordInfo.STATUS_GRAB) {
				activity.confirmCancelOrder();
			} else if (activity.recordInfo.getStatus() == RecordInfo.STATUS_SUCCESS) { // 200-订单完成-评分
				Intent intent = new Intent(activity, RateOrderActivity.class);
				intent.putExtra("RecordInfo", activity.recordInfo);
				// The order travels as the RecordInfo extra, and the rating screen's result
				// returns to RecordinfoActivity under request code 13.
				activity.startActivityForResult(intent, 13);
			}
		}
		if (v == activity.viewModeText) {
			// Each tap flips between the compact and the full list of stops.
			if (activity.compactShown) {
				// The label names the mode that the next tap switches to, not the mode now shown.
				activity.viewModeText.setText("简洁显示");
				activity.compactLayout.setVisibility(View.GONE);
				activity.addsLayout.setVisibility(View.VISIBLE);
			} else {
				activity.viewModeText.setText("显示全部");
				activity.compactLayout.setVisibility(View.VISIBLE);
				activity.addsLayout.setVisibility(View.GONE);
			}
			activity.compactShown = !activity.compactShown;
		}
		if (v == activity.phoneIcon) { // 拨打电话
			// Without driver info the tap does nothing. ACTION_CALL dials at once rather than
			// opening the dialer.
			if (activity.driverInfo != null) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ activity.driverInfo.getMobile()));
				activity.startActivity(intent);
			}
		}
		if (v == activity.directionLayout) { // 查看方向
			Intent intent = new Intent(activity, MapRouteActivity.class);
			intent.putExtra("order", activity.recordInfo);
			activity.startActivity(intent);
		}
		if (v == activity.navigationLayout) { // 选择导航
			activity.startNavigation();
		}
		if (v == activity.keepButton) {
			activity.keepDriver();
		}
		if (v == activity.vanInfoLayout) {
			Intent intent = new Intent(activity, DriveinfoActivity.class);
			intent.putExtra("DriverInfo", activity.driverInfo);
			// The driver-info screen's result comes back to RecordinfoActivity under request code
			// 101.
			activity.startActivityForResult(intent, 101);
		}
	}
}
