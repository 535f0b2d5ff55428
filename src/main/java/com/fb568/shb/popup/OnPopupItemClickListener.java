/*
 * Callback receiving the menu, clicked row index and item position.
 */
package com.fb568.shb.popup;

public interface OnPopupItemClickListener {
	void onItemClick(TitlePopup source, int pos, int actionId);
}
