/*
 * Stand-in for Tencent XG push's XGIOperateCallback, written for this project: the answer to
 * XGPushManager.registerPush (data is the device token).
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
