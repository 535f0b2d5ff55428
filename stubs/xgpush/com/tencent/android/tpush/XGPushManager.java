/*
 * Stand-in for Tencent XG push's XGPushManager, written for this project: registerPush answers
 * onSuccess(token, 0) on the main thread, after the call returns. The token is a UUID made once
 * for the device and kept in SharedPreferences. No push service is contacted: a push arrives as a
 * broadcast to XGPushBaseReceiver (see the constants there).
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
	private static final String PREFS = "xgpush";
	private static final String KEY_TOKEN = "token";

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		final String deviceToken = token;
		// Unlike the real XG client, this stub never reports failure via onFail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(deviceToken, 0);
				}
			}
		});
	}
}
