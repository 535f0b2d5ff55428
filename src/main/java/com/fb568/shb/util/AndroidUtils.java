/*
 * One static helper that returns the device's ANDROID_ID string, read from the secure settings
 * through the context's content resolver.
 */
package com.fb568.shb.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtils {

	/**
	 * 设备标识(ANDROID_ID)
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
