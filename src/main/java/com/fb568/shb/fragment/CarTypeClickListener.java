/*
 * Handles a tap on one of the five category buttons in TransportFragment. It restyles the tab
 * strip, loads the cars for that category into the shared adapter, selects the first of them and
 * passes it to updateCarType.
 */
package com.fb568.shb.fragment;

import android.graphics.Color;
import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;

import java.util.List;

class CarTypeClickListener implements View.OnClickListener{
	CarTypeClickListener(TransportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final TransportFragment fragment;

	@Override
	public void onClick(View v) {
		// An id outside the five cases leaves index 0.
		int selectedItem = 0;
		switch (v.getId()) {          
        case R.id.btn_cars1:
        	selectedItem = 0;
           break;
        case R.id.btn_cars2:
        	selectedItem = 1;
           break;
        case R.id.btn_cars3: 
        	selectedItem = 2;
        	break;
        case R.id.btn_cars4:
        	selectedItem = 3;
        	break;
        case R.id.btn_cars5:
        	selectedItem = 4;
        	break;
		}
		// Tapping the tab that is already selected changes nothing.
		if (selectedItem==fragment.selectedIndex)
		    return;
		fragment.selectedIndex = selectedItem;
		if (fragment.carsLayout.getVisibility() != View.VISIBLE) {
		  fragment.carsLayout.setVisibility(View.VISIBLE);
		}
		// The loop reads cars.get(i) for every tab, so getRootCars must return at least
		// carLayouts.length cars.
		List<ACar> cars = ACar.getRootCars();
		for (int i=0; i < fragment.carLayouts.length; i++)
		{
		  if (i == selectedItem) {
          // The selected tab gets the accent colour and its bgicon; the others get gray text and
          // their normal icon.
          fragment.carNames[i].setTextColor(Color.parseColor("#FF6600"));
          fragment.carIcons[i].setImageResource(cars.get(i).getBgicon());
		  }else{
		  fragment.carNames[i].setTextColor(Color.GRAY);
          fragment.carIcons[i].setImageResource(cars.get(i).getIcon());
		  }
		}
		fragment.carContentLayout.setVisibility(View.GONE);
		
		for (int i=0; i < fragment.carLayouts.length; i++)
		{
		  if (i==selectedItem) {
			  // The underline is hidden under the selected tab and shown under all the others.
			  fragment.underlineViews[i].setVisibility(View.INVISIBLE);
		  }else {
			  fragment.underlineViews[i].setVisibility(View.VISIBLE);
		  }
		}
		
		for (int i=0; i<fragment.carLayouts.length; i++) {
			if (i == selectedItem) {
				// The bounds check lets separatorViews be shorter than carLayouts.
				if (i < fragment.separatorViews.length) {
				  fragment.separatorViews[i].setVisibility(View.VISIBLE);
				}
			} else {
				if (i < fragment.separatorViews.length) {
				 fragment.separatorViews[i].setVisibility(View.INVISIBLE);
				}
			}
			// Runs after each iteration's own update, so the separator just before the selected
			// tab stays visible even when i reaches it. For selectedItem 2, separators 1 and 2 end
			// up visible and all others invisible.
			if (selectedItem > 0 && selectedItem < fragment.carLayouts.length)
			{
			  fragment.separatorViews[selectedItem - 1].setVisibility(View.VISIBLE);
			}
		}						
		// The button's untagged tag holds its category ACar, whose id picks the child cars.
		ACar selectedCar = (ACar) v.getTag();		
		fragment.selectedAdapter.setCars(ACar.getACarsById(selectedCar.getId()));
		fragment.selectedAdapter.setSelectedIndex(0);
		fragment.selectedLayout.setAdapter(fragment.selectedAdapter);
		// The first child car becomes the current car.
		fragment.selectedCar = fragment.selectedAdapter.getCar(0);
		// The van hides the arrows. For the van, CarItemClickListener also calls updateCarType.
		if (fragment.selectedCar.getId()==ACar.VAN_ID)
		{
			fragment.leftArrow.setVisibility(View.GONE);
			fragment.rightArrow.setVisibility(View.GONE);
		}else {
			fragment.leftArrow.setVisibility(View.VISIBLE);
			fragment.rightArrow.setVisibility(View.VISIBLE);
		}
		fragment.updateCarType(fragment.selectedCar);
	}
}
