/*
 * Dismiss callback that clears the application's version-dialog flag whenever its VersionDialog
 * closes, by any route.
 */
package com.fb568.shb.dialog;

import android.content.DialogInterface;

class VersionDismissListener implements DialogInterface.OnDismissListener {

	final VersionDialog dialog;
	
	VersionDismissListener(VersionDialog dialog) { 
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.app.setSpVersionDialog(false);
	}
}
