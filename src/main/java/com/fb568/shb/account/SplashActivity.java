/*
 * Shows the welcome view with a fade-in, starts TransportService with action 32, and waits for a
 * bus Item with code 18. Navigation needs both events to happen. onRecordChanged stores the result
 * and clears versionCheckPending, SplashAnimationListener clears animationRunning, and whichever
 * comes second ends in navigateNext. The bus registration in onCreate is matched by unregister in
 * onDestroy.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.fb568.shb.R;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.squareup.otto.Subscribe;

/**
 * 加载界面
 */

public class SplashActivity extends CommonActivity {
	/**
	 * Holds the count carried by the code-18 Item; a value of 1 sends navigateNext straight to
	 * MainActivity.
	 */
	int versionCheckResult = 0;
	private View welcomeView;
	/**
	 * Stays true until the code-18 Item arrives. While it is true, the end of the animation does
	 * not navigate.
	 */
	boolean versionCheckPending = true;
	private AlphaAnimation fadeAnimation;
	private Prefs preferences;
	/**
	 * True while the animation runs, set false only when it ends, so navigateNext does nothing
	 * until then.
	 */
	boolean animationRunning = true;
	private void startFadeIn() {
		// Fades the view from 30% to full opacity over 2000 ms.
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(2000);
		welcomeView.startAnimation(fadeAnimation);
		animationRunning = true;
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	void navigateNext(int checkVersionResult) {
		if (!animationRunning) {
			// Result 1 goes to MainActivity. Otherwise, a stored account in the app or in the
			// ACCOUNT preference leads to WelcomActivity, and no account leads to MainActivity.
			if (checkVersionResult == 1) {
				openActivity(MainActivity.class);
			} else {
				if (!MiscUtil.isEmpty(app.getAccount())) {
					openActivity(WelcomActivity.class);
				} else if (!MiscUtil.isEmpty(preferences.getString("ACCOUNT", ""))) {
					openActivity(WelcomActivity.class);
				} else {
					openActivity(MainActivity.class);
				}
			}
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Action 19 is sent to TransportService before the back press is handled.
		Intent intent = new Intent(this, TransportService.class);
		intent.putExtra("ACTTION_INTENTSS", 19);
		startService(intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		welcomeView = View.inflate(this, R.layout.welcome, null);
		setContentView(welcomeView);
		Intent intent = new Intent(this, TransportService.class);
		intent.putExtra("ACTTION_INTENTSS", 32);
		startService(intent);
		versionCheckPending = true;
		startFadeIn();
		preferences = new Prefs(this);
		BusProvider.getBus().register(this);
	}

	@Override
	protected void onDestroy() {
		BusProvider.getBus().unregister(this);
		super.onDestroy();
	}
	@Subscribe
	public void onRecordChanged(Item item) {
		if (item.getCode() == 18) {
			versionCheckPending = false;
			versionCheckResult = item.getCount();
			Log.d("Token", "checkVersion.onRecordChanged>>>>>>>");
			navigateNext(item.getCount());
		}
	}
}
