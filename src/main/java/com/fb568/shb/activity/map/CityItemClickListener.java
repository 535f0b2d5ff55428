/*
 * Takes the city at the tapped list position from the adapter, records it as the activity's
 * selection, and finishes the city screen with it.
 */
package com.fb568.shb.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.data.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitysActivity activity;

    CityItemClickListener(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCity = (City) parent.getAdapter().getItem(position);
        activity.finishWithCity();
    }
}
