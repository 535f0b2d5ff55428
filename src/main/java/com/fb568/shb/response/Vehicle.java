/*
 * Describes a vehicle and can be serialized: type and length-category ids, names, capacity figures
 * and plate number. OrderResultinfo reads it through getCarId, getCarRemark and getCartype.
 */
package com.fb568.shb.response;

import java.io.Serializable;

public class Vehicle implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored Vehicle data readable after compatible class changes;
	 * changing it makes older serialized objects fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2324L;
	int type_id;
	String type_name;
	String others;
	/**
	 * OrderResultinfo.getCartype returns length_id, and getCarId returns type_id.
	 */
	int length_id;
	int dwt;
	float length;
	int volume;
	/**
	 * maxLength and minLength are stored apart from length; nothing here keeps length between
	 * them.
	 */
	float maxLength;
	float minLength;
	String range;
	String plate_num;

	public int getDwt() {
		return dwt;
	}

	public float getLength() {
		return length;
	}

	public int getLength_id() {
		return length_id;
	}

	public float getMaxLength() {
		return maxLength;
	}

	public float getMinLength() {
		return minLength;
	}

	public String getOthers() {
		return others;
	}

	public String getPlate_num() {
		return plate_num;
	}

	public String getRange() {
		return range;
	}

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public int getVolume() {
		return volume;
	}

	public void setDwt(int dwt) {
		this.dwt = dwt;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void setLength_id(int length_id) {
		this.length_id = length_id;
	}

	public void setMaxLength(float maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLength(float minLength) {
		this.minLength = minLength;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setPlate_num(String plate_num) {
		this.plate_num = plate_num;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

}
