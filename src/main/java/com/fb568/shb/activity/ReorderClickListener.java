/*
 * Dispatches clicks on ReorderActivity's order form by comparing the view with the activity's
 * fields. The start and end rows open LocationActivity under request codes 10 and 20, and the
 * locate button asks TransportService for the current position. The add button appends an empty
 * stop, the next button requests a quotation, and the extra-demand and time controls open dialogs
 * wired to the activity's listeners.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.TransportService;
import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.dialog.ExtraDemandDialog;
import com.fb568.shb.dialog.TimePickerDialog;
import com.fb568.shb.map.SLocation;

class ReorderClickListener implements View.OnClickListener {

	final ReorderActivity activity;

	ReorderClickListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.startButton) {// 定位起点
			activity.showToast("定位中,请稍后...");
			Intent intent = new Intent(activity, TransportService.class);
			// The extra value 22 selects the locate action in TransportService; the toast only
			// tells the user that locating has started.
			intent.putExtra("ACTTION_INTENTSS", 22); // 定位位置
			activity.startService(intent);
		}
		if (v == activity.startLayout) {
			Intent intent = new Intent(activity, LocationActivity.class);
			intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_START);
			activity.startActivityForResult(intent, 10);
		}
		if (v == activity.endButton) {
			// A stop is added only while canAddLocation allows it, and the adapter is set again so
			// the new empty row appears.
			if (activity.additionAdapter.canAddLocation()) {
				activity.additionAdapter.addLocation(new SLocation());
				activity.additionList.setAdapter(activity.additionAdapter);
			}
		}
		if (v == activity.endLayout) {// 终点搜索
			Intent intent = new Intent(activity, LocationActivity.class);
			intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_END);
			activity.startActivityForResult(intent, 20);
		}
		if (v == activity.nextButton) {// 下一步
			activity.requestQuotation(true);
		}
		if (v == activity.queryButton || v == activity.aqueryLabel
				|| v == activity.aqueryLayout) {// 附加条件
			// The dialog opens preset with the five current choices, and extraDemandListener
			// receives the confirmed ones.
			new ExtraDemandDialog(activity, activity.extraDemandListener).setOptions(activity.porterChecked,
					activity.wagonChecked, activity.billChecked, activity.followChecked,
					activity.backChecked);
		}
		if (v == activity.startTimeLayout || v == activity.nowText) {
			// A new picker is built on each tap, and the chosen time goes to timeSelectListener.
			TimePickerDialog timeDialog = new TimePickerDialog(activity);
			timeDialog.showWithCallback(activity.timeSelectListener);
		}
	}
}
