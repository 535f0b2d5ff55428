/*
 * Sends POST requests through FinalHttp after adding the app's token, and hands the outcome to a
 * callback object built with this request and its request code. The listener is held through a
 * weak reference, so a pending request does not keep it alive. requestWithLoading only creates the
 * dialog; showLoadingDialog displays it, and does nothing when none was created.
 */
package com.fb568.shb;

import android.content.Context;

import com.fb.shb.TransportApplication;
import com.fb568.shb.dialog.LoadingDialog;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import java.lang.ref.WeakReference;

/**
 * 接口请求：带上应用的token，用FinalHttp post，结果交给ResponseListener
 */
public class ApiRequest {

	private Context context;
	LoadingDialog loadingDialog;
	/**
	 * Weak, so a listener such as a closed screen can be collected while its request is still in
	 * flight.
	 */
	WeakReference<ResponseListener> listenerRef;

	public ApiRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listenerRef = new WeakReference<ResponseListener>(listener);
	}

	/**
	 * 不显示等待框的请求
	 */
	public void request(String url, AjaxParams params, int requestCode) {
		addToken(params);
		FinalHttp.getInstance().post(url, params, new RetryCallback(this, requestCode));
	}

	/**
	 * showLoading 为true时显示等待框，message为空时显示默认文字
	 */
	public void requestWithLoading(String url, AjaxParams params, boolean showLoading, String message,
			int requestCode) {
		if (showLoading) {
			// Only built here; it becomes visible when showLoadingDialog is called.
			loadingDialog = new LoadingDialog(context);
			if (!MiscUtil.isEmpty(message)) {
				loadingDialog.setMessage(message);
			}
		}
		addToken(params);
		FinalHttp.getInstance().post(url, params, new RequestCallback(this, requestCode));
	}

	void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	private void addToken(AjaxParams params) {
		// Writes into the caller's params. The context's application must be a
		// TransportApplication, otherwise the cast fails; before login the token is the empty
		// default.
		params.put("token", ((TransportApplication) context.getApplicationContext()).getToken());
	}
}
