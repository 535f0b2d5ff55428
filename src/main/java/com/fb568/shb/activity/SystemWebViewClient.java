/*
 * Loads every clicked link in this same WebView instead of handing it elsewhere.
 */
package com.fb568.shb.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SystemWebViewClient extends WebViewClient {
	final SystemActivity activity;

	SystemWebViewClient(SystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl marks the URL as handled here.
		return true;
	}
}
