/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Place search over the stand-in's places file: a city search gives the places in that city
 * whose name or address contains the keyword, one page of them, to the listener on the main
 * thread after the call returns (RESULT_NOT_FOUND with a null list when there are none).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PlaceData.Place> found = PlaceData.search(option.city, option.keyword);
		int to = Math.min(found.size(), option.pageCapacity);
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (int i = 0; i < to; i++) {
			PlaceData.Place place = found.get(i);
			PoiInfo info = new PoiInfo();
			info.name = place.name;
			info.uid = place.uid;
			info.address = place.address;
			info.city = place.city;
			info.location = new LatLng(place.lat, place.lng);
			pois.add(info);
		}
		final PoiResult result = pois.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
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
