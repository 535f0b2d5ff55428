/*
 * One callback for every request, carrying the caller's request code so a single listener can tell
 * several requests apart.
 */
package com.fb568.shb;

/**
 * 网络请求结果回调：status 1 成功(text为返回内容)，-1 失败(text为null)
 */
public interface ResponseListener {
	void onResponse(int status, String text, int requestCode);
}
