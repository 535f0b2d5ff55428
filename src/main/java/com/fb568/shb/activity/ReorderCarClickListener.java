/*
 * Handles a tap on one car in ReorderActivity's sub-car list. It reads the row index and the ACar
 * from the view's tags, marks that index as selected, and sets the adapter again so the list
 * redraws the highlight. The car then becomes selectedCar.
 */
package com.fb568.shb.activity;

import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;

class ReorderCarClickListener implements View.OnClickListener {

	final ReorderActivity activity;

	ReorderCarClickListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag(R.id.tag_index);
		ACar car = (ACar) v.getTag(R.id.tag_address);
		activity.selectedCarsAdapter.setSelectedIndex(pos);
		activity.selectedCarsList.setAdapter(activity.selectedCarsAdapter);
		activity.selectedCar = car;
		// A van gets its remark shown on selection.
		if(car.getId() == ACar.VAN_ID){
			activity.showCarRemark(car);
		}
	}
}
