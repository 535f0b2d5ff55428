/*
 * Shared click handler for SexDialog that dismisses it first, then reports the label for the
 * tapped layout to the dialog's listener, if one is set.
 */
package com.fb568.shb.dialog;

import android.view.View;

class SexClickListener implements View.OnClickListener {

	final SexDialog dialog;

	SexClickListener(SexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (v == dialog.maleLayout && dialog.listener != null) {
			dialog.listener.onSelected("男");
		}

		if (v == dialog.femaleLayout && dialog.listener != null) {
			dialog.listener.onSelected("女");
		}
	}
}
