package com.fb568.shb.widget.sticky;

/**
 * Told which letter of a ContactLetterListView the finger is on.
 */
public interface OnTouchingLetterChangedListener {
	/**
	 * Called once per letter change during a touch, never on release.
	 */
	void onLetterSelected(String letter);
}
