/*
 * When a touch on the map ends, turns the pin's screen point into a map coordinate, searches
 * nearby there and bounces the pin.
 */
package com.fb568.shb.activity.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class MapTouchListener implements BaiduMap.OnMapTouchListener {
    final MapLocationActivity activity;

    MapTouchListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Until the activity has a projection, releases do nothing. The pin point comes from the
        // pre-draw listener.
        if(motionEvent.getAction () == MotionEvent.ACTION_UP && activity.projection != null){
            LatLng latlng = activity.projection.fromScreenLocation(new Point(activity.pinScreenX, activity.pinScreenY));
            activity.searchNearby(latlng);
            activity.startBounceAnimation();
        }
    }
}
