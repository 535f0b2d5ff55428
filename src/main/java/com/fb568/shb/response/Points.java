/*
 * Holds one route stop, with coordinates and contact text kept as strings. It can render itself as
 * "lng,lat" or as a pipe-separated record.
 */
package com.fb568.shb.response;

import java.net.URLEncoder;

public class Points {
	String lng; // 经度
	String lat; // 纬度
	String title; // 位置名称
	String address; // 位置地址
	String mobile;
	String linkman;
	String city;

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getLat() {
		return lat;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLng() {
		return lng;
	}

	public String getLngLat() {
		return lng + "," + lat;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Builds lng|lat|city|linkman|mobile|title|address. When utf8 is true, city, linkman, title
	 * and address go through the deprecated URLEncoder.encode(String), which uses the platform
	 * default charset; lng, lat and mobile are never encoded. A null text field throws
	 * NullPointerException only when it is encoded; otherwise it prints as "null".
	 */
	public String toPoints(boolean utf8) {
		String strCity = getCity();
		String strLinkman = linkman;
		String strTitle = getTitle();
		String strAddr = getAddress();
		if(utf8){
			strCity = URLEncoder.encode(strCity);
			strLinkman = URLEncoder.encode(strLinkman);
			strTitle = URLEncoder.encode(strTitle);
			strAddr = URLEncoder.encode(strAddr);
		}
		return lng + "|" + lat + "|" + strCity + "|" + strLinkman + "|" + getMobile() + "|" + strTitle + "|" + strAddr;
	}

}
