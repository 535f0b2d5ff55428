/*
 * Timer job that toggles the soft keyboard once the delay set by EditDialog.showKeyboard has
 * passed.
 */
package com.fb568.shb.dialog;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends  TimerTask {
	final EditDialog dialog;
	private final InputMethodManager inputMethodManager;
	ShowKeyboardTask(EditDialog dialog, InputMethodManager inputMethodManager) {
		super();
		this.dialog = dialog;
		this.inputMethodManager = inputMethodManager;
	}

	public void run()
    {
       // Runs on the Timer's thread. HIDE_NOT_ALWAYS is the hide flag passed to toggleSoftInput.
       inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
