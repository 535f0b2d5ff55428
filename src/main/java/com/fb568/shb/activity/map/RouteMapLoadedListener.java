/*
 * Starts route planning on the route screen once its map has finished loading.
 */
package com.fb568.shb.activity.map;

import com.baidu.mapapi.map.BaiduMap;

class RouteMapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final MapRouteActivity activity;

    RouteMapLoadedListener(MapRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.planRoute();
    }
}
