/*
 * Routes clicks on the location screen's controls. They clear the search, leave search mode, or
 * open the map picker, the useful addresses or the city list for a result.
 */
package com.fb568.shb.activity.map;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.WeekNames;

class LocationClickListener implements View.OnClickListener {
    final LocationActivity activity;

    LocationClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.clearButton) {
            activity.searchInput.setText("");
            // After clearing, the history adapter is reset to mode 0, with special rows shown and
            // the full location list. This happens only if special rows were not already shown.
            if (!activity.historyAdapter.isShowSpecial()) {
                activity.historyAdapter.setMode(0);
                activity.historyAdapter.setShowSpecial(true);
                activity.historyAdapter.setLocations(activity.locations);
            }
        }
        if (v == activity.cancelButton || v == activity.mapSearchLayout) {
            activity.setSearchMode(false);
        }
        if (v == activity.locateLayout) {
            // The static pickFromMap flag is set before the map screen opens. The map's POI click
            // handler then confirms through the contact picker instead of returning the POI
            // directly.
            WeekNames.pickFromMap = true;
            Intent in = new Intent(activity, MapLocationActivity.class);
            in.putExtra("Location", activity.currentLocation);
            in.putExtra("LOCATION_TYPE", activity.locationType);
            // Request codes 60, 70 and 200 let the returning map, useful-address and city results
            // be told apart.
            activity.startActivityForResult(in, 60);
        }
        if (v == activity.usefulAddressesLayout) {
            Intent in = new Intent(activity, UsefulAddressesActivity.class);
            // Type 1 is the mode in which the useful-addresses list returns a tapped row as its
            // selection.
            in.putExtra("LocationType", 1);
            activity.startActivityForResult(in, 70);
        }
        if (v == activity.cityLayout) {
            Intent in = new Intent(activity, CitysActivity.class);
            activity.startActivityForResult(in, 200);
        }
    }
}
