/*
 * Handles a tap on one car in the selected category's list. It marks that row in the shared
 * adapter and records the car on the fragment.
 */
package com.fb568.shb.fragment;

import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;

class CarItemClickListener implements View.OnClickListener{
	CarItemClickListener(TransportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final TransportFragment fragment;

	@Override
	public void onClick(View v) {
		// Each item view must carry an Integer under tag_index and an ACar under tag_address, or
		// these casts fail.
		int selectedItem = (Integer) v.getTag(R.id.tag_index);
		ACar carType = (ACar) v.getTag(R.id.tag_address);
		fragment.selectedAdapter.setSelectedIndex(selectedItem);
		// The adapter is set again so the list redraws with the new selection.
		fragment.selectedLayout.setAdapter(fragment.selectedAdapter);
		fragment.selectedCar = carType;
		// Only the van calls updateCarType here. Other cars update just the adapter and selectedCar.
		if (carType.getId()==ACar.VAN_ID)
		{
		  fragment.updateCarType(carType);
		}
	}
}
