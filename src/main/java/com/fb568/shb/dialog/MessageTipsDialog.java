/*
 * Titleless confirm or cancel prompt. showTips sets the message, both button labels and the
 * callback, then shows the dialog. Both buttons share MessageTipsClickListener, which compares
 * against confirmButton and reads callback, so those two fields are package-private.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fb568.shb.R;

public class MessageTipsDialog extends Dialog {

	private TextView titleView;
	private TextView tipsView;
	Button confirmButton;
	private Button cancelButton;
	private View.OnClickListener clickListener = new MessageTipsClickListener(this);
	MessageTipsCallback callback;

	public MessageTipsDialog(Context context) {
		super(context,R.style.MyDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_tips_dialog);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	/**
	 * The labels and callback are applied before show, so the first frame and the first tap use
	 * the new values.
	 */
	public void showTips(String tips,String confirmText,String cancelText,MessageTipsCallback callback)
    {
    	this.tipsView.setText(tips);
    	this.confirmButton.setText(confirmText);
    	this.cancelButton.setText(cancelText);
    	this.callback = callback;
    	this.show();
    }
}
