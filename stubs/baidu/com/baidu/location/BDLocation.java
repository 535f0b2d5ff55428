/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * One location fix: the point, its accuracy radius in metres, and (when the address was asked
 * for) the address, city and city code of the nearest known place.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;
	private final String city;
	private final String cityCode;

	BDLocation(double latitude, double longitude, float radius, String addrStr, String city, String cityCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
		this.city = city;
		this.cityCode = cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
