/*
 * Holds one saved address as the response classes receive it. The setters store values and the
 * getters return them unchanged, with no checks or conversion. Coordinates stay as strings, and
 * getLatLng is the only method that combines fields.
 */
package com.fb568.shb.response;

public class Address {

	private int id;
	private String company; // 公司名称
	private String address_title; // 当前位置标题
	private String address; // 具体地址
	private String areacode; // 区号（010）
	private String city; // 城市（北京市）
	/**
	 * Latitude is kept as text, and nothing here parses it or checks its range.
	 */
	private String lat;
	private String lng;
	private String linkman;
	private String mobile;
	private String tel;
	/**
	 * This type is an int, while MyAddress keeps its type as a string.
	 */
	private int type;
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

	public int getId() {
		return id;
	}

	public String getLat() {
		return lat;
	}

	/**
	 * Puts longitude first, then latitude: lng "116.4" and lat "39.9" give "116.4,39.9". A null
	 * field shows up as the text "null" through string concatenation.
	 */
	public String getLatLng() {
		return lng + "," + lat;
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

	public String getTel() {
		return tel;
	}

	public int getType() {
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

	public void setId(int id) {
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

	public void setType(int type) {
		this.type = type;
	}

}
