/*
 * Callback for a tab switch, given the list index and clicked view id.
 */
package com.fb568.shb.fragment;

public interface OnTabSelectedListener {
	public void onTabSelected(int index,int id);
}
