/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The device's position: the system property baidu.location ("lat,lng", read at each fix), or
 * else the first place of the stand-in's places file. start() gives a fix to every registered
 * listener on the main thread after the call returns, and again every scan span (if 1000 ms or
 * more) until stop(). With the address
 * asked for, the fix carries the address, city and city code of the nearest place; with no
 * position at all it carries none of them (and a null city code).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (started) {
				report();
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		}
	};

	/**
	 * The context is ignored here, unlike Baidu's client, which needs it to bind the location
	 * service declared in the app manifest.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	private void report() {
		BDLocation location = currentLocation();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation currentLocation() {
		double[] point = null;
		String setting = System.getProperty("baidu.location");
		if (setting != null && setting.trim().length() > 0) {
			String[] parts = setting.split(",");
			point = new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} else if (!PlaceData.all().isEmpty()) {
			PlaceData.Place first = PlaceData.all().get(0);
			point = new double[] { first.lat, first.lng };
		}
		if (point == null) {
			return new BDLocation(0, 0, 0, null, null, null);
		}
		PlaceData.Place nearest = PlaceData.nearest(point[0], point[1]);
		if (option.isNeedAddress && nearest != null) {
			return new BDLocation(point[0], point[1], 30f, nearest.address, nearest.city, nearest.cityCode);
		}
		return new BDLocation(point[0], point[1], 30f, null, null, null);
	}
}
