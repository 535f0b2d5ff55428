/*
 * Untitled dialog showing a single line of text, set to the loading string resource until
 * setMessage replaces it.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.fb568.shb.R;

public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {

		super(context, R.style.DialogStyle);

		// Must precede setContentView, since window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.left_textView);
		messageView.setText(R.string.loading);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
