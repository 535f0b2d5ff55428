/*
 * Holds a saved-address record with every field as a string, including id, coordinates and type.
 * getSLocation turns it into an SLocation map point. The converter parses the numeric fields only
 * when the address text is present. So whenever address is non-empty, lat, lng and id must hold
 * valid numbers.
 */
package com.fb568.shb.response;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.map.SLocation;

public class MyAddress {
	private String id;
	private String company; // 公司名称
	private String address_title; // 当前位置标题
	private String address; // 具体地址
	private String city; // 城市（北京市）
	private String areacode; // 区号（010）
	private String lat; // 纬度
	private String lng; // 经度
	private String linkman;
	private String mobile;
	private String tel;
	/**
	 * The type is text here, unlike the int type in Address.
	 */
	private String type;
	private String remark;
	private String components;
	private String member_id;

	public String getAddress() {
		return address;
	}

	public String getAddress_title() {
		return address_title;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getComponents() {
		return components;
	}

	public String getId() {
		return id;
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

	public String getMember_id() {
		return member_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns null when MiscUtil.isEmpty judges the address text empty, before any other field is
	 * read; the SLocation made on the line before is then dropped. Otherwise it copies
	 * address_title to poi, areacode to citycode and linkman to contact, and parses lat, lng and
	 * id.
	 */
	public SLocation getSLocation() {
		SLocation point = new SLocation();
		if (MiscUtil.isEmpty(getAddress())) {
			return null;
		}

		point.setPoi(getAddress_title());
		point.setAddress(getAddress());
		point.setCity(getCity());
		point.setCitycode(getAreacode());
		// Double.parseDouble throws NumberFormatException on non-numeric text and
		// NullPointerException on null, so lat and lng must be set whenever address is non-empty;
		// lat "39.9" becomes 39.9.
		point.setLatitude(Double.parseDouble(getLat()));
		point.setLongitude(Double.parseDouble(getLng()));
		point.setContact(getLinkman());
		// Integer.parseInt throws NumberFormatException on a null or non-numeric id such as "" or
		// "12a".
		point.setsId(Integer.parseInt(getId()));
		return point;
	}

	public String getTel() {
		return tel;
	}

	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_title(String address_title) {
		this.address_title = address_title;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setComponents(String components) {
		this.components = components;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setType(String type) {
		this.type = type;
	}

}
