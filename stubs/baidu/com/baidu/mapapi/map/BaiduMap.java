/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The map model behind a MapView: its status (centre and zoom), its overlays and its listeners.
 * Status updates apply at once (no animation); the map-loaded callback fires once, on the main
 * thread, after the view has first been laid out; touches on the view reach the touch listener
 * and taps on a marker the marker click listener.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.PlaceData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 21;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Projection projection = new Projection(this);

	MapView view;
	LatLng target;
	float zoom = 12;
	boolean myLocationEnabled;
	final List<Overlay> overlays = new ArrayList<Overlay>();

	private boolean shown;
	private OnMapLoadedCallback loadedCallback;
	OnMapTouchListener touchListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap() {
		List<PlaceData.Place> places = PlaceData.all();
		target = places.isEmpty() ? new LatLng(0, 0) : new LatLng(places.get(0).lat, places.get(0).lng);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		update.applyTo(this);
		changed();
	}

	/** Same as setMapStatus: the stand-in does not animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** A live projection: it always uses the current status and view size. */
	public Projection getProjection() {
		return projection;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		changed();
		return overlay;
	}

	/** The stand-in never shows an info window, so there is nothing to hide. */
	public void hideInfoWindow() {
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		if (shown) {
			post(callback);
		} else {
			loadedCallback = callback;
		}
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Called by the view after its first layout. */
	void onShown() {
		if (!shown) {
			shown = true;
			if (loadedCallback != null) {
				post(loadedCallback);
				loadedCallback = null;
			}
		}
	}

	private void post(final OnMapLoadedCallback callback) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	void remove(Overlay overlay) {
		if (overlays.remove(overlay)) {
			overlay.map = null;
			changed();
		}
	}

	void changed() {
		if (view != null) {
			view.invalidate();
		}
	}

	int viewWidth() {
		return view == null ? 0 : view.getWidth();
	}

	int viewHeight() {
		return view == null ? 0 : view.getHeight();
	}

	/** Degrees of latitude or longitude per view pixel at the current zoom (256-pixel world at zoom 0). */
	double degreesPerPixel() {
		return degreesPerPixel(zoom);
	}

	static double degreesPerPixel(float zoom) {
		return 360.0 / (256.0 * Math.pow(2, zoom));
	}

	static float clampZoom(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
