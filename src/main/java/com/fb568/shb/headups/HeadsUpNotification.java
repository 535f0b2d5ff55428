/*
 * Pairs a built Notification with an optional overlay view and a silent flag, both read by
 * HeadUpsPanel when it shows the notification.
 */
package com.fb568.shb.headups;

import android.app.Notification;
import android.view.View;

/**
 * 悬浮通知：状态栏通知加可选的自定义悬浮视图
 */
public class HeadsUpNotification {

	final Notification notification;
	View customView;
	boolean silent = false;

	HeadsUpNotification(Notification notification) {
		this.notification = notification;
	}

	public void setCustomView(View customView) {
		this.customView = customView;
	}

	/**
	 * 静音：不响铃、不震动、不闪灯
	 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}
}
