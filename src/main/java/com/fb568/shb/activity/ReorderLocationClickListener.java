/*
 * Handles clicks inside the rows of ReorderActivity's intermediate-stop list and tells them apart
 * by view class. A Button removes the stop whose index is in its tag and refreshes the list. A
 * LinearLayout stores its index in pendingLocationIndex, then opens LocationActivity for a middle
 * stop under request code 30.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.map.SLocation;

class ReorderLocationClickListener implements View.OnClickListener {

	final ReorderActivity activity;

	ReorderLocationClickListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			// Both tags must hold an Integer index; a view of any other class is ignored.
			int pos = (Integer) v.getTag();
			// 移除当前位置
			activity.additionAdapter.removeLocation(pos);
			activity.additionList.setAdapter(activity.additionAdapter);
		} else if (v instanceof LinearLayout) {
			// 搜索位置
			activity.pendingLocationIndex = (Integer) v.getTag();
			Intent intent = new Intent(activity, LocationActivity.class);
			intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_MIDD);
			activity.startActivityForResult(intent, 30);
		}
	}

}
