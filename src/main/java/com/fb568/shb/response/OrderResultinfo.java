/*
 * Holds a detailed order: start point, optional middle points, destination, vehicle, driver and
 * price figures. Helper getters reach into the nested from, to and vehicle objects, join the
 * middle points into one string, and turn the string timestamps into longs. Those nested helpers
 * need from, to and vehicle to be set. getLoadTime and getTime also rewrite their own field when
 * they pad it.
 */
package com.fb568.shb.response;

import com.fb568.shb.util.MiscUtil;

import java.util.List;

public class OrderResultinfo {
	String order_id;
	int type;
	int status;
	String status_text;
	Points from;
	List<Points> points; // 中途点
	Points to;
	int with;
	int wagon;
	int porter;
	String loading_time;
	int distance;
	int bill;
	int toll;
	String remark;
	/**
	 * Defaults to -1, not 0, when no score is set.
	 */
	int score = -1; // 评分
	int costs;
	String create_time;
	DriverInfo owner;
	private Vehicle vehicle;

	public int getBill() {
		return bill;
	}

	/**
	 * getCarId, getCarRemark and getCartype read through getVehicle() and throw
	 * NullPointerException when vehicle is null.
	 */
	public int getCarId() {
		return getVehicle().getType_id();
	}

	public String getCarRemark() {
		return getVehicle().getOthers();
	}

	public int getCartype() {
		return getVehicle().getLength_id();
	}

	public int getCosts() {
		return costs;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getDistance() {
		return distance;
	}

	public Points getFrom() {
		return from;
	}

	/**
	 * Like the other from and to helpers, this throws NullPointerException when the point is null;
	 * getFromPoint returns "lng,lat".
	 */
	public String getFromAddress() {
		return getFrom().getAddress();
	}

	public String getFromPoi() {
		return getFrom().getTitle();
	}

	public String getFromPoint() {
		return getFrom().getLngLat();
	}

	/**
	 * Returns 0 for a null or empty loading_time and otherwise parses it. Padding changes the
	 * field itself, so later getLoading_time calls return "123456789000" for an input of
	 * "123456789". Non-numeric text throws NumberFormatException.
	 */
	public long getLoadTime() {
		long t = 0;
		if (MiscUtil.isEmpty(loading_time)) {
			return t;
		}
		// 9 位的时间值补齐为毫秒
		if (loading_time.length() == 9) {
			loading_time += "000";
		}
		return Long.parseLong(loading_time);
	}

	public String getLoading_time() {
		return loading_time;
	}

	/**
	 * Returns "" for a null or empty list. Otherwise it joins each point's toPoints(false) text
	 * with commas, giving "p1,p2" where each part is lng|lat|city|linkman|mobile|title|address. A
	 * null entry throws NullPointerException.
	 */
	public String getMiddlePoints() {
		if (points == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		if (points.size() > 0) {
			for (int i = 0; i < points.size(); i++) {
				Points p = points.get(i);
				if (i == 0) {
					buf.append(p.toPoints(false));
				} else {
					buf.append(",").append(p.toPoints(false));
				}
			}
		}
		return buf.toString();
	}

	public String getOrder_id() {
		return order_id;
	}

	public DriverInfo getOwner() {
		return owner;
	}

	public List<Points> getPoints() {
		return points;
	}

	public int getPorter() {
		return porter;
	}

	public String getRemark() {
		return remark;
	}

	public int getScore() {
		return score;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_text() {
		return status_text;
	}

	/**
	 * Pads and parses create_time the same way getLoadTime does: empty gives 0, and a 9-digit
	 * value is extended in place with "000".
	 */
	public long getTime() {
		long t = 0;
		if (MiscUtil.isEmpty(create_time)) {
			return t;
		}
		if (create_time.length() == 9) {
			create_time += "000";
		}
		return Long.parseLong(create_time);
	}

	public Points getTo() {
		return to;
	}

	public String getToAddress() {
		return getTo().getAddress();
	}

	public String getToPoi() {
		return getTo().getTitle();
	}

	public String getToPoint() {
		return getTo().getLngLat();
	}

	public int getToll() {
		return toll;
	}

	public int getType() {
		return type;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public int getWagon() {
		return wagon;
	}

	public int getWith() {
		return with;
	}

	public void setBill(int bill) {
		this.bill = bill;
	}

	public void setCosts(int costs) {
		this.costs = costs;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setFrom(Points from) {
		this.from = from;
	}

	public void setLoading_time(String loading_time) {
		this.loading_time = loading_time;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOwner(DriverInfo owner) {
		this.owner = owner;
	}

	public void setPoints(List<Points> points) {
		this.points = points;
	}

	public void setPorter(int porter) {
		this.porter = porter;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public void setTo(Points to) {
		this.to = to;
	}

	public void setToll(int toll) {
		this.toll = toll;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public void setWagon(int wagon) {
		this.wagon = wagon;
	}

	public void setWith(int with) {
		this.with = with;
	}

}
