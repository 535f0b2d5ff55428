/*
 * Handles taps on any of the three rows of a CarOptionsDialog, dismisses it, and reports which row
 * was chosen as 0, 1 or 2.
 */
package com.fb568.shb.dialog;

import android.view.View;

class CarOptionsClickListener implements View.OnClickListener{
	CarOptionsClickListener(CarOptionsDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	final CarOptionsDialog dialog;
	
	@Override
	public void onClick(View v) {
		// The dialog is dismissed on every tap, before any callback runs and even when no callback
		// is set.
		dialog.dismiss();
		// Matches by identity against the dialog's package-private layout fields; 0 is callLayout,
		// 1 settingLayout, 2 deleteLayout.
		if (v==dialog.callLayout && dialog.callback!=null) {
			  dialog.callback.onSelect(0);			  
		}
		if (v==dialog.settingLayout && dialog.callback!=null) {
			   dialog.callback.onSelect(1);
		}
		if (v==dialog.deleteLayout && dialog.callback!=null) {
			   dialog.callback.onSelect(2);
		}		
	}

}
