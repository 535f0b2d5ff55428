/*
 * Stand-in for Tencent XG push's XGPushTextMessage, written for this project: a pushed message as
 * XGPushBaseReceiver hands it to onTextMessage.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String customContent;

	XGPushTextMessage(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
