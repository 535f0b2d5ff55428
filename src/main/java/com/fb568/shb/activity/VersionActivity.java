/*
 * Shows the about screen from help_layout. onCreate binds the title bar, sets the title 关于送货宝,
 * hides the menu text, and routes clicks on the service, introduction and question rows to this
 * activity's onClick.
 */
package com.fb568.shb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fb568.shb.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class VersionActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(id = R.id.service_layout)
	private LinearLayout serviceLayout;

	@ViewInject(id = R.id.intr_layout)
	private LinearLayout introLayout;

	@ViewInject(id = R.id.question_layout)
	private LinearLayout questionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		// initViews must run first so that setTitleText and menuText have their views bound.
		initViews();
		setTitleText("关于送货宝");
		menuText.setVisibility(View.GONE);
		serviceLayout.setOnClickListener(this);// 客户业务
		introLayout.setOnClickListener(this);// 简要介绍
		questionLayout.setOnClickListener(this);// 答疑

	}

	@Override
	public void onClick(View v) {}
}
