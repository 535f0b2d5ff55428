/*
 * Holds one city's name, coordinates and pinyin header, and orders cities by the first character
 * of that header.
 */
package com.fb568.shb.data;

import java.io.Serializable;
import java.util.List;

/**
 * 城市信息
 */
public class City implements Serializable, Comparable<City> {

	/**
	 * If used as a header, it sorts after any ASCII letter header because its char value is
	 * larger.
	 */
	public static final String HOTCITY = "热";

	private String pinyinHeader;

	private String name;
	private List<String> hostStrings;
	private double longitude;

	private double latitude;

	public City() {
	}

	/**
	 * Leaves pinyinHeader null, so compareTo on such a city throws NullPointerException.
	 */
	public City(String name) {
		setName(name);
	}

	public City(String name, double longitude, double latitude, String pinyinHeader) {
		this.name = name;
		this.pinyinHeader=pinyinHeader;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public int compareTo(City city) {
		// Takes the difference of the first char values; for example, "B" against "S" gives 66 -
		// 83 = -17. Cities with the same initial compare as 0, and an empty header throws
		// StringIndexOutOfBoundsException.
		return this.pinyinHeader.charAt(0) - city.getPinyinHeader().charAt(0);
	}

	public List<String> getHostStrings() {
		return hostStrings;
	}

	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getPinyinHeader() {
		return pinyinHeader;
	}


	public void setHostStrings(List<String> hostStrings) {
		this.hostStrings = hostStrings;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyinHeader(String pinyinHeader) {
		this.pinyinHeader = pinyinHeader;
	}

}
