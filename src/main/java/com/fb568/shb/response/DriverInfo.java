/*
 * Serializable bean whose snake_case fields mirror the server's keys, with getters and setters for
 * all of them except vehicles, which can only be read. Numeric fields default to 0 and text fields
 * to null until filled, so keep reads 0, meaning not kept, until it is set.
 */
package com.fb568.shb.response;

import java.io.Serializable;
import java.util.List;

/**
 * A driver (provider) as the server lists it, with the order he took; passed whole between screens
 * as the extra "DriverInfo". level is the rating out of 10, keep 1 when the user keeps him.
 */
public class DriverInfo implements Serializable {

	/**
	 * Fixed, so a copy serialized into an Intent still reads back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	String order_id;
	String vehicle_id;
	String vehicle_type;
	String name;
	String mobile;
	String plate_num;
	String status_name;
	String member_id;
	/**
	 * The numeric status; status_name carries a separate text for display.
	 */
	int status;
	int level;
	int score;
	int keep;
	/**
	 * Serializing this object also serializes the list and each Vehicle in it, so both must be
	 * serializable at runtime.
	 */
	List<Vehicle> vehicles;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getVehicle_id() {
		return vehicle_id;
	}

	public void setVehicle_id(String vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

	public String getVehicle_type() {
		return vehicle_type;
	}

	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPlate_num() {
		return plate_num;
	}

	public void setPlate_num(String plate_num) {
		this.plate_num = plate_num;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getKeep() {
		return keep;
	}

	public void setKeep(int keep) {
		this.keep = keep;
	}

	/**
	 * Returns the field itself, so changes to the list affect this object; null when no vehicles
	 * were filled.
	 */
	public List<Vehicle> getVehicles() {
		return vehicles;
	}

}
