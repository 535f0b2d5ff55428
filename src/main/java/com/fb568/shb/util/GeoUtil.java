/*
 * Computes great-circle distances in whole metres from degree coordinates, using the haversine
 * formula on a sphere; the LatLng/Point overload just unpacks both points into distanceMeters.
 */
package com.fb568.shb.util;

import com.baidu.mapapi.model.LatLng;
import com.fb568.shb.map.Point;

public class GeoUtil {

	public static double toRadians(double t) {
		return Math.PI * t / 180;
	}

	/**
	 * LatLng和ordinate两个点之间的距离:单位M
	 * 
	 * @param position
	 * @param ordinate
	 * @return distance
	 */
	public static double distance(LatLng position, Point ordinate) {
		return distanceMeters(position.latitude, position.longitude, ordinate.getLat(),ordinate.getLng());
	}

	/**
	 * 计算两点间 距离，单位米
	 * 
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	static public int distanceMeters(double lat1, double lng1, double lat2, double lng2) {
		// Trigonometric functions need radians, so all four inputs are converted first.
		lat1 = toRadians(lat1);
		lat2 = toRadians(lat2);
		lng1 = toRadians(lng1);
		lng2 = toRadians(lng2);
		double latDelta = lat1 - lat2;
		// Radius in kilometres, which is why the result is multiplied by 1000 below.
		float groundRadius = 6378.1372F;
		double distance = groundRadius * 2
				* Math.asin(Math.sqrt(Math.pow(Math.sin(latDelta / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
						* Math.pow(Math.sin((lng1 - lng2) / 2), 2)));
		// Rounds to the nearest metre; for example, 1.2346 km becomes 1235.
		return Integer.parseInt(new StringBuilder(String.valueOf(Math.round(distance * 1000))).toString());
	}

}
