/*
 * Confirm handler for EditDialog that passes the typed text to the callback, then closes the
 * keyboard and the dialog.
 */
package com.fb568.shb.dialog;

import android.view.View;

class EditConfirmClickListener implements View.OnClickListener {
	EditConfirmClickListener(EditDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final EditDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.callback!=null) {
		 String content = dialog.contentEdit.getText().toString();
		 // This path always reports isConfirm as true; cancelling never calls onResult.
		 dialog.callback.onResult(content, true);
		}
		dialog.hideKeyboard(dialog.contentEdit);
		dialog.dismiss();
	}
}
