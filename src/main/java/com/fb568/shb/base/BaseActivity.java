/*
 * Routes both content-view setters through the View overload, so afinal's view injection runs on
 * this activity only after its views exist.
 */
package com.fb568.shb.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FragmentActivity {

	private View contentView;

	@Override
	public void setContentView(int layoutResID) {
		contentView = getLayoutInflater().inflate(layoutResID, null);
		setContentView(contentView);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		FinalActivity.initInjectedView(this);
	}
}
