/*
 * Update prompt that shows a Version's message and, on confirm, opens its URL in whatever app
 * handles ACTION_VIEW. Any button click and every dismissal, including touching outside, set the
 * application's version-dialog flag to false, once through onClick and again through
 * VersionDismissListener.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.R;
import com.fb568.shb.response.Version;
import com.fb568.shb.util.MiscUtil;

public class VersionDialog extends Dialog implements View.OnClickListener {

	private Version version; 
	private TextView titleView;
	private TextView contentView;
	private Button cancelButton;
	private Button confirmButton; 
	
	private DialogInterface.OnDismissListener dismissListener = new VersionDismissListener(this);
	/**
	 * Package-visible so VersionDismissListener can reach it.
	 */
	TransportApplication app; 
	
	public VersionDialog(Context context) {

		super(context, R.style.MyDialog);
		
		app = (TransportApplication) context.getApplicationContext();
		setContentView(R.layout.version_dialog);

		setCanceledOnTouchOutside(true);
		setOnDismissListener(dismissListener);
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

	/**
	 * Must run before any click, because onClick reads version's URL.
	 */
	public void showVersion(Version version) {
		this.version = version;
		titleView.setText("版本更新");
		// Every literal backslash-n pair in the message becomes a line break.
		contentView.setText(version.getMessage().replace("\\n", "\n"));
		show();
	}
	
	@Override
	public void onClick(View v) {
		if (v == confirmButton) { 
			// An empty URL closes the dialog without opening anything.
			if(!MiscUtil.isEmpty(version.getUrl())){
				Uri uri = Uri.parse(version.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(intent);
			}
		} 
		// Set here and again in the dismiss listener that dismiss triggers; the value is the same
		// both times.
		app.setSpVersionDialog(false);
		dismiss();
	}
}
