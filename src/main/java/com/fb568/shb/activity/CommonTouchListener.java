/*
 * Hides the soft keyboard whenever the view this listener is attached to is touched.
 */
package com.fb568.shb.activity;

import android.view.MotionEvent;
import android.view.View;

class CommonTouchListener implements View.OnTouchListener {
	final CommonActivity activity;

	CommonTouchListener(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		this.activity.hideKeyboard(view);
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
