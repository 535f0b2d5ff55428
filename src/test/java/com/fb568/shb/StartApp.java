package com.fb568.shb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app as its host would, under Robolectric, against the server stand-in: the launcher
 * activity that the manifest names, its started services and the main looper; prints the screen
 * it reaches. Run it with the README's start command (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Rule
	public final Host host = new Host();

	@Test
	public void start() throws Exception {
		// This is null when the manifest names no launcher activity, and the next line then
		// throws.
		Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
		host.open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		// The activity in front once nothing has happened for the quiet stretch.
		Activity screen = host.settle();
		System.out.println("=== Screen reached ===\n" + Host.screen(screen));
	}
}
