/*
 * Receives the literal sex label string chosen in SexDialog.
 */
package com.fb568.shb.dialog;

public interface SexSelectListener {
	public void onSelected(String sex);
}
