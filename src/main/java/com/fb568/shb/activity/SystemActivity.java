/*
 * Shows one web page in a WebView, chosen by the static WeekNames.systemPageType. Codes 1 to 7
 * each set a fixed title and help or notice page, and any other value opens the feedback page with
 * the app token appended. The page type is read only once, from onCreate, so changing it later
 * does not reload this screen.
 */
package com.fb568.shb.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fb568.shb.R;
import com.fb568.shb.WeekNames;

public class SystemActivity extends CommonActivity {

	/**
	 * Page loads go through SystemWebViewClient, which receives this activity, and JavaScript is
	 * turned on for the WebView after the URL is chosen.
	 */
	private void initWebView() {
		menuText.setVisibility(View.GONE);

		WebView webView = (WebView) findViewById(R.id.wv_html);
		webView.setWebViewClient(new SystemWebViewClient(this));

		setBackIcon(R.drawable.white_close);
		if (WeekNames.systemPageType == 1) {
			setTitleText("系统通知");
			webView.loadUrl("http://app.freight-app.example/api/notice");
		} else if (WeekNames.systemPageType == 2) {
			setTitleText("服务协议");
			webView.loadUrl("http://app.freight-app.example/api/help/service");
		} else if (WeekNames.systemPageType == 6) {
			setTitleText("车型参数");
			webView.loadUrl("http://app.freight-app.example/api/help/vtype");
		} else if (WeekNames.systemPageType == 3) {
			setTitleText("车型资费");
			webView.loadUrl("http://app.freight-app.example/api/help/fee");
		} else if (WeekNames.systemPageType == 4) {
			setTitleText("常见问题");
			webView.loadUrl("http://app.freight-app.example/api/help/question");
		} else if (WeekNames.systemPageType == 5) {
			setTitleText("功能介绍");
			webView.loadUrl("http://app.freight-app.example/api/help/releasenotes");
		} else if (WeekNames.systemPageType == 7) {
			setTitleText("叫车流程");
			webView.loadUrl("http://app.freight-app.example/api/help/fa");
		} else {
			setTitleText("意见反馈");
			// The token goes into the query string, so the feedback page can tell which user is
			// sending.
			webView.loadUrl("http://app.freight-app.example/api/feedback?token="
					+ app.getToken());
		}
		webView.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_layout);
		initViews();
		initWebView();
	}
}
