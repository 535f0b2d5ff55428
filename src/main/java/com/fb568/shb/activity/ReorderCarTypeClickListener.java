/*
 * Switches the top-level car type on ReorderActivity. The clicked button's id maps to an index
 * from 0 to 4, and tapping the current type again returns early. Otherwise it expands the sub-type
 * area and highlights the chosen icon and label. It then redraws the divider lines, loads that
 * type's sub-cars with the first one selected, sets the scroll arrows, and shows the remark for
 * the selected car.
 */
package com.fb568.shb.activity;

import android.graphics.Color;
import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;

import java.util.List;

class ReorderCarTypeClickListener implements View.OnClickListener {
	final ReorderActivity activity;

	ReorderCarTypeClickListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int nIndex = 0;
		switch (v.getId()) {
		case R.id.btn_cars1:
			nIndex = 0;
			break;
		case R.id.btn_cars2:
			nIndex = 1;
			break;
		case R.id.btn_cars3:
			nIndex = 2;
			break;
		case R.id.btn_cars4:
			nIndex = 3;
			break;
		case R.id.btn_cars5:
			nIndex = 4;
			break;
		// An unknown id falls back to the first type.
		default:
			nIndex = 0;
			break;
		}
		// The early return keeps the current sub-car selection when the same type is tapped again.
		if (nIndex == activity.selectedCarIndex) {
			return;
		}
		activity.selectedCarIndex = nIndex;
		if (activity.carsLayout.getVisibility() != View.VISIBLE) {// 自动展开子类
			activity.carsLayout.setVisibility(View.VISIBLE);
		}
		// The root cars are indexed in parallel with carButtons, carNameViews and carIcons; the
		// chosen entry gets its getBgicon image and orange text, and the rest get getIcon and gray
		// text.
		List<ACar> cars = ACar.getRootCars();
		for (int i = 0; i < activity.carButtons.length; i++) {
			if(i == nIndex){
				activity.carNameViews[i].setTextColor(Color.parseColor("#FF6600"));
				activity.carIcons[i].setImageResource(cars.get(i).getBgicon());
			}else{
				activity.carNameViews[i].setTextColor(Color.GRAY);
				activity.carIcons[i].setImageResource(cars.get(i).getIcon());
			}
		}
		activity.carTypeLayout.setVisibility(View.GONE);// 车辆子类
		for (int i = 0; i < activity.carButtons.length; i++) {
			if(i == nIndex){
				// The chosen index's line is hidden and every other line is shown.
				activity.carLines[i].setVisibility(View.INVISIBLE);
			}else{
				activity.carLines[i].setVisibility(View.VISIBLE);
			}
		}
		for (int i = 0; i < activity.carButtons.length; i++) {
			if(i == nIndex){
				// extraLines may be shorter than carButtons, so each index is bounds-checked
				// before use.
				if(i <activity.extraLines.length){
					activity.extraLines[i].setVisibility(View.VISIBLE);
				}
			}else{
				if(i <activity.extraLines.length){
					activity.extraLines[i].setVisibility(View.INVISIBLE);
				}
			}
			if(nIndex > 0 && nIndex < activity.carButtons.length){
				activity.extraLines[nIndex-1].setVisibility(View.VISIBLE);
			}
		}
		// The button's plain tag holds its root ACar, and that car's id selects the sub-car list.
		ACar car = (ACar) v.getTag();
		List<ACar> subCars = ACar.getACarsById(car.getId());
		activity.selectedCarsAdapter.setCars(subCars);
		activity.selectedCarsAdapter.setSelectedIndex(0);
		activity.selectedCarsList.setAdapter(activity.selectedCarsAdapter);
		activity.selectedCar = activity.selectedCarsAdapter.getCar(0);
		// The arrows are hidden when the first sub-car is the van and shown otherwise.
		if(activity.selectedCar.getId() == ACar.VAN_ID){
			activity.leftArrow.setVisibility(View.GONE);
			activity.rightArrow.setVisibility(View.GONE);
		}else{
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.VISIBLE);
		}
		activity.showCarRemark(activity.selectedCar);
	}

}
