/*
 * Stand-in for Tencent XG push's XGPushBaseReceiver, written for this project: a BroadcastReceiver
 * that turns the push broadcasts below into the callbacks.
 * - ACTION_PUSH_MESSAGE with extra EXTRA_CUSTOM_CONTENT -> onTextMessage.
 * - ACTION_FEEDBACK with extra EXTRA_TYPE:
 *   TYPE_CLICKED / TYPE_CLEARED (+ EXTRA_CUSTOM_CONTENT) -> onNotifactionClickedResult (action type 0 / 2);
 *   TYPE_SHOWN -> onNotifactionShowedResult;
 *   TYPE_REGISTERED (+ EXTRA_ERROR_CODE, EXTRA_TOKEN) -> onRegisterResult;
 *   TYPE_UNREGISTERED (+ EXTRA_ERROR_CODE) -> onUnregisterResult;
 *   TYPE_TAG_SET / TYPE_TAG_DELETED (+ EXTRA_ERROR_CODE, EXTRA_TAG_NAME) -> onSetTagResult / onDeleteTagResult.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TAG_NAME = "tagName";

	public static final String TYPE_CLICKED = "clicked";
	public static final String TYPE_CLEARED = "cleared";
	public static final String TYPE_SHOWN = "shown";
	public static final String TYPE_REGISTERED = "registered";
	public static final String TYPE_UNREGISTERED = "unregistered";
	public static final String TYPE_TAG_SET = "tag_set";
	public static final String TYPE_TAG_DELETED = "tag_deleted";

	@Override
	public void onReceive(Context context, Intent intent) {
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(customContent));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			String type = intent.getStringExtra(EXTRA_TYPE);
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			if (TYPE_CLICKED.equals(type)) {
				onNotifactionClickedResult(context, new XGPushClickedResult(0, customContent));
			} else if (TYPE_CLEARED.equals(type)) {
				onNotifactionClickedResult(context, new XGPushClickedResult(2, customContent));
			} else if (TYPE_SHOWN.equals(type)) {
				onNotifactionShowedResult(context, new XGPushShowedResult());
			} else if (TYPE_REGISTERED.equals(type)) {
				onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
			} else if (TYPE_UNREGISTERED.equals(type)) {
				onUnregisterResult(context, errorCode);
			} else if (TYPE_TAG_SET.equals(type)) {
				onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			} else if (TYPE_TAG_DELETED.equals(type)) {
				onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			}
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
