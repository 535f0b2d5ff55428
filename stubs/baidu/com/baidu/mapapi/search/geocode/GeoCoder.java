/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Reverse geocoding over the stand-in's places file: the address of the place nearest to the
 * point, given to the listener on the main thread after the call returns (RESULT_NOT_FOUND when
 * there are no places or no point).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		PlaceData.Place place = option.location == null ? null
				: PlaceData.nearest(option.location.latitude, option.location.longitude);
		final ReverseGeoCodeResult result = place == null
				? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.location)
				: new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.address, option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		// Always true here; the real SDK returns false when the search could not start.
		return true;
	}

	/** No answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
