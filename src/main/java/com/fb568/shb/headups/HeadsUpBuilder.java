/*
 * Wraps a Notification.Builder: each setter forwards to it and returns this for chaining, and
 * build wraps the result in a HeadsUpNotification. The HeadsUpNotification constructor is
 * package-private, so outside this package build is the way to get one.
 */
package com.fb568.shb.headups;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * 构建 HeadsUpNotification
 */
public class HeadsUpBuilder {

	private Notification.Builder builder;

	public HeadsUpBuilder(Context context) {
		builder = new Notification.Builder(context);
	}

	public HeadsUpBuilder setContentTitle(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public HeadsUpBuilder setContentText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/**
	 * Defaults set here are cleared again by HeadUpsPanel when the notification is marked silent.
	 */
	public HeadsUpBuilder setDefaults(int defaults) {
		builder.setDefaults(defaults);
		return this;
	}

	public HeadsUpBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public HeadsUpBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public HeadsUpBuilder setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public HeadsUpNotification build() {
		// The overlay view and the silent flag start unset; callers set them on the returned
		// object.
		return new HeadsUpNotification(builder.build());
	}
}
