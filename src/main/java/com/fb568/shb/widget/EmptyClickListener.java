package com.fb568.shb.widget;

/**
 * Told when the user taps an EmptyView.
 */
public interface EmptyClickListener {
	/**
	 * Called on every tap, also while the view shows loading.
	 */
	void onEmptyClick();
}
