/*
 * Stand-in for afinal's AjaxCallBack, written for this project: the callbacks of a FinalHttp
 * request, all called on the main thread (onStart on the caller's thread).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
