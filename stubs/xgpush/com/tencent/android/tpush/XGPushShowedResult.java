/*
 * Stand-in for Tencent XG push's XGPushShowedResult, written for this project: a notification was
 * shown (the app reads nothing from it).
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
	XGPushShowedResult() {
	}
}
