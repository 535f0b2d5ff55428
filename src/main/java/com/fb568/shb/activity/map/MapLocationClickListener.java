/*
 * Handles clicks on the map screen's back button, its search button and its city selector.
 */
package com.fb568.shb.activity.map;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class MapLocationClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapLocationClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.onBackPressed();
        }
        if (v == activity.searchButton) {
            String query = activity.searchInput.getText().toString();
            // An empty query skips the POI search, so pressing search does nothing.
            if (!MiscUtil.isEmpty(query)) {
                activity.searchPoi(query);
            }
        }
        if (v == activity.cityLayout) {
            Intent in = new Intent(activity, CitysActivity.class);
            // Request code 20 identifies the city result when the city screen returns here.
            activity.startActivityForResult(in, 20);
        }
    }
}
