/*
 * Handles both rows of a LogoutTipsDialog. It dismisses the dialog first, then reports false for
 * the logout row and true for the change row.
 */
package com.fb568.shb.dialog;

import android.view.View;

class LogoutTipsClickListener implements View.OnClickListener {
	LogoutTipsClickListener(LogoutTipsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final LogoutTipsDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (v == dialog.logoutLayout && dialog.callback!=null) {
		  dialog.callback.onChoice(false);
		}
		if (v == dialog.changeLayout && dialog.callback!=null) {
			  dialog.callback.onChoice(true);
		}			
	}
}
