/*
 * Holds the order id read from a push message's results field.
 */
package com.callavex.receiver;

/**
 * 自定义消息结果
 */
public class OrderResult {
    private String orderId;//订单号

    /**
     * 获取订单号
     */
	public String getOrderId() {
		return orderId;
	}
}
