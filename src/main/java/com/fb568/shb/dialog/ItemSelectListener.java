/*
 * Callback for list menus, receiving the index of the chosen item.
 */
package com.fb568.shb.dialog;

public interface ItemSelectListener {

	void onSelect(int position);

}
