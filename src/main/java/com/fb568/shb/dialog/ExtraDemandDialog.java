/*
 * Dialog with five yes/no options, each shown as a row whose tap toggles its checkbox. setOptions
 * seeds the five states and shows the dialog. The confirm button passes all five states, in the
 * same order, to the ExtraDemandListener and then dismisses. Closing by touching outside dismisses
 * without calling the listener, so unconfirmed toggles are not reported.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.R;

public class ExtraDemandDialog extends Dialog implements View.OnClickListener {

	private Button confirmButton;
	private ExtraDemandListener listener;

	private LinearLayout transLayout;
	private LinearLayout dragsLayout;
	private LinearLayout receiptLayout;
	private LinearLayout carLayout;
	private LinearLayout backLayout;
	private CheckBox transCheck;
	private CheckBox dragsCheck;
	private CheckBox receiptCheck;
	private CheckBox carCheck;
	private CheckBox backCheck;

	public ExtraDemandDialog(Context context, ExtraDemandListener listener) {

		super(context, R.style.MyDialog);
		setContentView(R.layout.aqurie_layout);
		setCanceledOnTouchOutside(true);

		this.listener = listener;

		initViews();
	}

	private void initViews() {

		TextView textView = (TextView) findViewById(R.id.actionbar_title);
		// INVISIBLE hides the action bar's back and menu controls while keeping their space in the
		// layout.
		findViewById(R.id.actionbar_back).setVisibility(View.INVISIBLE);
		findViewById(R.id.actionbar_menu).setVisibility(View.INVISIBLE);
		confirmButton = (Button) findViewById(R.id.btn_comfrim);
		confirmButton.setOnClickListener(this);
		transLayout = (LinearLayout) findViewById(R.id.ly_trans);
		transLayout.setOnClickListener(this);
		transCheck = (CheckBox) findViewById(R.id.rb_trans);
		dragsLayout = (LinearLayout) findViewById(R.id.ly_drags);
		dragsLayout.setOnClickListener(this);
		dragsCheck = (CheckBox) findViewById(R.id.rb_drags);
		receiptLayout = (LinearLayout) findViewById(R.id.ly_receipt);
		receiptLayout.setOnClickListener(this);
		receiptCheck = (CheckBox) findViewById(R.id.rb_receipt);
		carLayout = (LinearLayout) findViewById(R.id.ly_car);
		carLayout.setOnClickListener(this);
		carCheck = (CheckBox) findViewById(R.id.rb_car);
		backLayout = (LinearLayout) findViewById(R.id.ly_back);
		backLayout.setOnClickListener(this);
		backCheck = (CheckBox) findViewById(R.id.rb_back);
		textView.setText("额外需求");
	}

	/**
	 * Overwrites any toggles left from an earlier showing, since the same checkboxes are reused.
	 */
	public void setOptions(boolean trans, boolean drags, boolean receipt, boolean car, boolean back) {
		transCheck.setChecked(trans);
		dragsCheck.setChecked(drags);
		receiptCheck.setChecked(receipt);
		carCheck.setChecked(car);
		backCheck.setChecked(back);
		show();
	}

	@Override
	public void onClick(View v) {

		// Only the confirm button closes the dialog by click; row taps just toggle and leave it
		// open.
		if (v == confirmButton) {
			if (listener != null) {
				listener.onConfirm(transCheck.isChecked(), dragsCheck.isChecked(), receiptCheck.isChecked(), carCheck.isChecked(), backCheck.isChecked());
			}
			dismiss();
		}

		// Each branch tests one row, so a click toggles at most one checkbox.
		if (v == transLayout) {
			transCheck.toggle();
		}

		if (v == dragsLayout) {
			dragsCheck.toggle();
		}

		if (v == receiptLayout) {
			receiptCheck.toggle();
		}

		if (v == carLayout) {
			carCheck.toggle();
		}

		if (v == backLayout) {
			backCheck.toggle();
		}
	}
}
