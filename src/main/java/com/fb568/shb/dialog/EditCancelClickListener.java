/*
 * Cancel handler for EditDialog that closes the soft keyboard and dismisses without calling the
 * result callback.
 */
package com.fb568.shb.dialog;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener {
	EditCancelClickListener(EditDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final EditDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.hideKeyboard(dialog.contentEdit);
		dialog.dismiss();
	}
}
