/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Driving routes without a road network: straight legs from the start through each pass-by
 * point to the end, given to the listener on the main thread after the call returns
 * (RESULT_NOT_FOUND when the start or end has no location, or lies at 0,0: no position, as
 * LocationClient has it).
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result;
		if (!located(option.from) || !located(option.to)) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(option.from.location);
			for (PlanNode node : option.passBy) {
				if (node != null && node.location != null) {
					points.add(node.location);
				}
			}
			points.add(option.to.location);
			List<DrivingStep> steps = new ArrayList<DrivingStep>();
			for (int i = 1; i < points.size(); i++) {
				steps.add(new DrivingStep(new RouteNode(points.get(i - 1)), new RouteNode(points.get(i))));
			}
			DrivingRouteLine line = new DrivingRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location), steps);
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(line));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		// Always true here; the real SDK returns false when the search could not start.
		return true;
	}

	private static boolean located(PlanNode node) {
		return node != null && node.location != null && (node.location.latitude != 0 || node.location.longitude != 0);
	}

	/** No answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
