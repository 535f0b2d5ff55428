/*
 * Callback for MessageTipsDialog, called with true when the confirm button is tapped.
 */
package com.fb568.shb.dialog;

public interface MessageTipsCallback {

	public void onChoice(boolean option);
}
