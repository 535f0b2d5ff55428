/*
 * Help menu with four clickable rows. Each row sets WeekNames.systemPageType to its page number
 * (2, 3, 4 or 7) and opens SystemActivity, which shows that page. The activity itself is the click
 * listener for all four rows.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fb568.shb.R;
import com.fb568.shb.WeekNames;

import net.tsz.afinal.annotation.view.ViewInject;

public class HelpActivity extends CommonActivity implements View.OnClickListener{
	
	@ViewInject(id=R.id.service_layout)
	private LinearLayout serviceLayout;
	@ViewInject(id=R.id.intr_layout)
	private LinearLayout introLayout;
	@ViewInject(id=R.id.question_layout)
	private LinearLayout questionLayout;
	@ViewInject(id=R.id.call_process)
	private LinearLayout callProcessLayout;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		
		// initViews comes before setTitleText and menuText, which rely on the shared title views
		// it sets up.
		initViews();
		setTitleText("使用帮助");
		menuText.setVisibility(View.GONE);
		
		serviceLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		callProcessLayout.setOnClickListener(this);
	}
	
	/**
	 * WeekNames.systemPageType is a static field set just before SystemActivity starts, so it must be
	 * assigned before startActivity.
	 */
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the injected row fields; a click on any other
		// view does nothing.
		if(v==serviceLayout){
			WeekNames.systemPageType=2;
			startActivity(new Intent(this,SystemActivity.class));
		}
		if(v==introLayout){
			WeekNames.systemPageType=3;
			startActivity(new Intent(this,SystemActivity.class));
		}
		if(v==questionLayout){
			WeekNames.systemPageType=4;
			startActivity(new Intent(this,SystemActivity.class));
		}
		if(v==callProcessLayout){
			WeekNames.systemPageType=7;
			startActivity(new Intent(this,SystemActivity.class));
		}
	}
}
