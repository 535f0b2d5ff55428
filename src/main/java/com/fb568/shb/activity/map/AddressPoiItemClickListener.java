/*
 * Turns a tapped row in the address activity's POI list into that activity's selectedLocation
 * through poiToLocation. The address is shown only when the conversion is non-null, but a null
 * result still overwrites any earlier selection.
 */
package com.fb568.shb.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class AddressPoiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final AddressActivity addressActivity;
	
	AddressPoiItemClickListener(AddressActivity addressactivity) {
		super();
		this.addressActivity = addressactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row object is taken from the list's own adapter, so that adapter must hold PoiInfo
		// items or this cast throws.
		PoiInfo poi = (PoiInfo) parent.getAdapter().getItem(position);
		addressActivity.selectedLocation = addressActivity.poiToLocation(poi);
		if(addressActivity.selectedLocation != null){
			addressActivity.showAddress(addressActivity.selectedLocation);
		}
	}
}
