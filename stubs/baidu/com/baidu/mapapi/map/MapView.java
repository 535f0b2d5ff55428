/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The map view: a plain View that holds a BaiduMap and draws its overlays (polylines, then
 * markers by z-index) on a plain background, with no map tiles. A drag moves the map's centre;
 * every touch goes to the map's touch listener, and a tap on a marker to its marker click
 * listener. Its first layout counts as the map being shown (the map-loaded callback).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Links itself to its BaiduMap by setting map.view, then draws and hit-tests markers through the
 * same map projection, so a tap lands where the marker is drawn; a drag writes map.target directly
 * and redraws.
 */
public class MapView extends View {

	private static final int BACKGROUND = 0xFFF2EFE9;
	private static final int DOT_COLOR = 0xFFE04040;
	private static final float DOT_RADIUS = 12;
	private static final int LINE_COLOR = 0xAA3366FF;
	private static final int LINE_WIDTH = 8;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private boolean zoomControls = true;

	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, new BaiduMap());
	}

	MapView(Context context, AttributeSet attrs, BaiduMap map) {
		super(context, attrs);
		this.map = map;
		map.view = this;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no zoom controls; the setting is only kept. */
	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		map.onShown();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		Projection projection = map.getProjection();
		List<Overlay> overlays = new ArrayList<Overlay>(map.overlays);
		Collections.sort(overlays, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				int ka = a instanceof Marker ? 1 : 0;
				int kb = b instanceof Marker ? 1 : 0;
				return ka != kb ? ka - kb : a.zIndex - b.zIndex;
			}
		});
		for (Overlay overlay : overlays) {
			if (overlay instanceof Polyline) {
				Polyline line = (Polyline) overlay;
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(LINE_COLOR);
				paint.setStrokeWidth(LINE_WIDTH);
				Point previous = null;
				for (LatLng point : line.points) {
					Point p = projection.toScreenLocation(point);
					if (previous != null) {
						canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
					}
					previous = p;
				}
			} else if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				if (marker.position == null) {
					continue;
				}
				Point p = projection.toScreenLocation(marker.position);
				Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
				if (icon != null) {
					canvas.drawBitmap(icon, p.x - marker.anchorX * icon.getWidth(), p.y - marker.anchorY * icon.getHeight(), null);
				} else {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(DOT_COLOR);
					canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a one-finger drag is handled: a second finger's events fall to default, so a pinch
		// does not zoom the map here, unlike Baidu's map view, where a pinch zooms.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
					dragging = true;
				}
				if (dragging) {
					double perPixel = map.degreesPerPixel();
					map.target = new LatLng(map.target.latitude + (event.getY() - lastY) * perPixel,
							map.target.longitude - (event.getX() - lastX) * perPixel);
					lastX = event.getX();
					lastY = event.getY();
					invalidate();
				}
				break;
			default:
				break;
		}
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging && map.markerClickListener != null) {
			Marker marker = markerAt(event.getX(), event.getY());
			if (marker != null) {
				map.markerClickListener.onMarkerClick(marker);
			}
		}
		return true;
	}

	/** The top-most marker whose icon (or dot) covers the point. */
	private Marker markerAt(float x, float y) {
		Marker found = null;
		for (Overlay overlay : map.overlays) {
			if (!(overlay instanceof Marker) || ((Marker) overlay).position == null) {
				continue;
			}
			Marker marker = (Marker) overlay;
			Point p = map.getProjection().toScreenLocation(marker.position);
			Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
			boolean hit;
			if (icon != null) {
				float left = p.x - marker.anchorX * icon.getWidth();
				float top = p.y - marker.anchorY * icon.getHeight();
				hit = x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight();
			} else {
				hit = Math.hypot(x - p.x, y - p.y) <= DOT_RADIUS * 2;
			}
			if (hit && (found == null || marker.zIndex >= found.zIndex)) {
				found = marker;
			}
		}
		return found;
	}
}
