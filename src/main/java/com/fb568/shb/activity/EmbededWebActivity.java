/*
 * Shows the web layout and nothing more.
 */
package com.fb568.shb.activity;

import android.os.Bundle;

import com.fb568.shb.R;

public class EmbededWebActivity extends CommonActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
	}
}
