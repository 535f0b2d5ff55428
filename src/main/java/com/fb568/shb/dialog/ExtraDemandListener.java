/*
 * Receives the five option states chosen when ExtraDemandDialog is confirmed.
 */
package com.fb568.shb.dialog;

public interface ExtraDemandListener {

	public void onConfirm(boolean trans, boolean drags, boolean receipt, boolean car, boolean back);
}
