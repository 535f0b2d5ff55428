package com.fb568.shb.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtils {

	/**
	 * 设备标识(ANDROID_ID)，取不到时返回空串
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
