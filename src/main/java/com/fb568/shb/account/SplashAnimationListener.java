/*
 * Clears the splash screen's animationRunning flag when the fade ends. If the code-18 Item has
 * already arrived, it then navigates with the stored result.
 */
package com.fb568.shb.account;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Marks the animation as finished.
		activity.animationRunning = false;
		if (!activity.versionCheckPending) {
			activity.navigateNext(activity.versionCheckResult);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
