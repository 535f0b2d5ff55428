/*
 * Launch screen that shows the welcome layout, starts TransportService, and runs a LaunchTask
 * against this activity once it is created.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.os.Bundle;

import com.fb568.shb.ActivityStackManager;
import com.fb568.shb.R;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;

/**
 * 应用入口
 */
public class LaunchActivity extends CommonActivity {

	ActivityStackManager stackManager;

	protected boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		// The stack manager comes from the shared app object set up by CommonActivity, so it is
		// available only after super.onCreate has run.
		stackManager = app.getStackManager();
		startService(new Intent(LaunchActivity.this,
				TransportService.class));
		// LaunchTask receives this activity, so it runs only after the layout and the service
		// start above.
		new LaunchTask(this).execute();
	}
}
