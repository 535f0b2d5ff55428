/*
 * Holds a price quote as floats: total amount, distance, per-kilometre price and toll. Values are
 * stored as given, and none is worked out from the others here.
 */
package com.fb568.shb.response;

public class Quotation {

	float amount; // 总价
	float distance; // 公里
	float price; // 公里单价
	float toll; // 通行费

	public float getAmount() {
		return amount;
	}

	public float getDistance() {
		return distance;
	}

	public float getPrice() {
		return price;
	}

	public float getToll() {
		return toll;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setToll(float toll) {
		this.toll = toll;
	}

}
