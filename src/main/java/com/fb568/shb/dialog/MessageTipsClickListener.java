/*
 * Button handler for MessageTipsDialog. It always dismisses the dialog and calls the callback only
 * for the confirm button.
 */
package com.fb568.shb.dialog;

import android.view.View;

class MessageTipsClickListener implements View.OnClickListener {
	MessageTipsClickListener(MessageTipsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final MessageTipsDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The cancel button matches nothing here, so it only closes the dialog.
		if (v == dialog.confirmButton && dialog.callback!=null) {
			dialog.callback.onChoice(true);
		}
	}
}
