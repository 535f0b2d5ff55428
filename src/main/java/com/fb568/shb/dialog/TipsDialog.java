/*
 * Confirm-or-cancel dialog showing a title and message; showMessage fills and shows it, and either
 * button reports its choice to the TipsListener before dismissing.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fb568.shb.R;

public class TipsDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private Button cancelButton;
	private Button confirmButton;
	private TipsListener listener;

	public TipsDialog(Context context, TipsListener listener) {

		super(context, R.style.MyDialog);

		setContentView(R.layout.tips_dialog);

		this.listener = listener;

		setCanceledOnTouchOutside(true);

		initViews();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.actionbar_title);
		contentView = (TextView) findViewById(R.id.txt_cont);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_verify);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public void showMessage(String title, String content) {
		titleView.setText(title);
		contentView.setText(content);
		show();
	}

	@Override
	public void onClick(View view) {

		// Touching outside also closes the dialog but never reaches this method, so callers get no
		// result in that case.
		if (view == cancelButton && listener != null) {
			listener.onResult(false);
		}

		if (view == confirmButton && listener != null) {
			listener.onResult(true);
		}

		// Dismisses after any click, including clicks when no listener is set.
		dismiss();
	}
}
