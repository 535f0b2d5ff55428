/*
 * Once the map finishes loading, asks the activity to show the current location and then reveals
 * the pin icon.
 */
package com.fb568.shb.activity.map;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final MapLocationActivity activity;

    MapLoadedListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.showCurrentLocation();
        activity.pinIcon.setVisibility(View.VISIBLE);
    }
}
