/*
 * Handles route-planning replies for the route screen, using only driving results; walking and
 * transit replies are ignored. A successful driving result draws its first route as an overlay,
 * makes that overlay the map's marker click handler, and zooms to fit the route. A null or failed
 * result shows a toast.
 */
package com.fb568.shb.activity.map;

import android.view.View;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RoutePlanResultListener implements OnGetRoutePlanResultListener {

    final MapRouteActivity activity;

    RoutePlanResultListener(MapRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The cover is hidden before the result is checked, so it stays hidden on failure too.
        activity.loadingCover.setVisibility(View.GONE);
        if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Each successful result creates a new overlay and stores it on the activity. The
            // overlay handles marker clicks, so it is registered before it is drawn.
            activity.routeOverlay = new MapRouteOverlay(activity, activity.baiduMap);
            activity.baiduMap.setOnMarkerClickListener(activity.routeOverlay);
            // Only the first route line is drawn, so the result must hold at least one.
            activity.routeOverlay.setData(result.getRouteLines().get(0));
            activity.routeOverlay.addToMap();
            activity.routeOverlay.zoomToSpan();
        }
    }
}
