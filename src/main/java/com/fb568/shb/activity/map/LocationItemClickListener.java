package com.fb568.shb.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.map.SLocation;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    LocationItemClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SLocation selectedLocation = (SLocation) parent.getAdapter().getItem(position);
        // The first two history rows (my address, current location) are confirmed with false and
        // all other rows, search results included, with true.
        if (position < 2 && parent.getAdapter() == activity.historyAdapter) { // first two items
            activity.confirmLocation(selectedLocation , false);
        } else {
            activity.confirmLocation(selectedLocation , true);
        }
    }
}
