/*
 * Holds an order id and its creation time; create_time is a long here, while OrderResultinfo keeps
 * it as a string.
 */
package com.fb568.shb.response;

public class OrderInfo {
	String order_id;
	long create_time;

	public long getCreate_time() {
		return create_time;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
