/*
 * Chooses the screen to open at launch and closes the launching activity. doInBackground delegates
 * to launchTarget, which asks the activity's stack manager for a MainActivity and starts either
 * the splash or the main screen. onPostExecute delegates to finishLaunch, which finishes the
 * activity a second time.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.os.AsyncTask;

import com.fb568.shb.activity.MainActivity;

/**
 * Picks the first screen: the splash screen when no MainActivity is found in the stack manager,
 * otherwise the main screen brought to the front.
 */
class LaunchTask extends AsyncTask<Void, Void, Boolean> {
	final LaunchActivity activity;

	LaunchTask(LaunchActivity ctx) {
		super();
		activity = ctx;
	}

	protected Boolean launchTarget(Void... params) {
		Intent launch = new Intent();
		if (activity.stackManager.find(MainActivity.class).get() == null) {
			launch.setClass(activity, SplashActivity.class);
			activity.stackManager.pushActivity(activity);
			activity.startActivity(launch);
		} else {
			// Runs removeOthers and clearStack before pushActivity, so pushing this activity is
			// the last stack change before the main screen is started.
			activity.stackManager.removeOthers(activity.getClass());
			activity.stackManager.clearStack();
			launch.setClass(activity, MainActivity.class);
			activity.stackManager.pushActivity(activity);
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity instance forward
			// instead of creating a new one.
			launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(launch);
		}
		activity.finish();
		return true;
	}

	protected void finishLaunch(Boolean result) {
		super.onPostExecute(result);
		activity.finish();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return launchTarget(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		finishLaunch(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
