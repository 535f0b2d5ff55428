/*
 * Receives geocoding replies for the map screen. Only reverse-geocoding replies are used: they put
 * the resolved address and position in the result list as the current address.
 */
package com.fb568.shb.activity.map;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class MapGeoCodeListener implements OnGetGeoCoderResultListener {
    final MapLocationActivity activity;

    MapGeoCodeListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            activity.resultAdapter.setCurrentAddress(result.getAddress(), result.getLocation());
        } else {
            // A null result or any error puts a fixed "sorry, no result" text in the list, with no
            // position.
            activity.resultAdapter.setCurrentAddress("抱歉，未能找到结果", null);
        }
    }
}
