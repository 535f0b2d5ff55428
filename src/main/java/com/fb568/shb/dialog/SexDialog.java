/*
 * Two-choice dialog whose layouts and listener are package-visible so SexClickListener can read
 * them; showDialog sets the listener again for each showing.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fb568.shb.R;

public class SexDialog extends Dialog {

	/**
	 * Created during field initialization, before the constructor binds the layouts; it reads them
	 * only when clicked.
	 */
	private View.OnClickListener clickListener = new SexClickListener(this);
	LinearLayout femaleLayout;
	LinearLayout maleLayout;
	SexSelectListener listener;

	public SexDialog(Context context) {
		super(context, R.style.MyDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sex_dailog_layout);

		femaleLayout = (LinearLayout) findViewById(R.id.ly_change);
		maleLayout = (LinearLayout) findViewById(R.id.ly_logout);
		femaleLayout.setOnClickListener(clickListener);
		maleLayout.setOnClickListener(clickListener);
	}

	public void showDialog(SexSelectListener listener) {
		this.listener = listener;
		show();
	}
}
