/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The places that the stand-in's searches and location client answer from: read once from the
 * class-path resource com/baidu/mapapi/places.csv (name,address,city,citycode,lat,lng; lines
 * starting with # are comments), with the keyword/city filter, the nearest place and the
 * haversine distance in metres.
 */
package com.baidu.mapapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {

	public static final class Place {
		public final String uid;
		public final String name;
		public final String address;
		public final String city;
		public final String cityCode;
		public final double lat;
		public final double lng;

		Place(String uid, String name, String address, String city, String cityCode, double lat, double lng) {
			this.uid = uid;
			this.name = name;
			this.address = address;
			this.city = city;
			this.cityCode = cityCode;
			this.lat = lat;
			this.lng = lng;
		}
	}

	private static List<Place> places;

	private PlaceData() {
	}

	/** All places, in file order (empty if the resource is missing). */
	public static synchronized List<Place> all() {
		if (places == null) {
			List<Place> list = new ArrayList<Place>();
			InputStream in = PlaceData.class.getResourceAsStream("places.csv");
			if (in != null) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
					String line;
					while ((line = reader.readLine()) != null) {
						line = line.trim();
						if (line.length() == 0 || line.startsWith("#")) {
							continue;
						}
						String[] f = line.split(",");
						list.add(new Place("place" + (list.size() + 1), f[0], f[1], f[2], f[3],
								Double.parseDouble(f[4]), Double.parseDouble(f[5])));
					}
					reader.close();
				} catch (IOException e) {
					throw new IllegalStateException("places.csv", e);
				}
			}
			places = Collections.unmodifiableList(list);
		}
		return places;
	}

	/** Places in the city (any city when null) whose name or address contains the keyword. */
	public static List<Place> search(String city, String keyword) {
		String wanted = bareCity(city);
		List<Place> found = new ArrayList<Place>();
		for (Place p : all()) {
			if (wanted != null && !wanted.equals(bareCity(p.city))) {
				continue;
			}
			if (keyword == null || p.name.contains(keyword) || p.address.contains(keyword)) {
				found.add(p);
			}
		}
		return found;
	}

	/** The place nearest to the point, or null when there are none. */
	public static Place nearest(double lat, double lng) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place p : all()) {
			double d = distance(lat, lng, p.lat, p.lng);
			if (d < bestDistance) {
				bestDistance = d;
				best = p;
			}
		}
		return best;
	}

	/** Great-circle distance in metres (haversine, mean earth radius). */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000.0 * 2 * Math.asin(Math.sqrt(a));
	}

	/** "广州市" and "广州" name the same city. */
	private static String bareCity(String city) {
		if (city == null) {
			return null;
		}
		city = city.trim();
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
