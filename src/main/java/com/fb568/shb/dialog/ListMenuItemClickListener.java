/*
 * Turns a list row click into an item index for ItemSelectListener, dismisses the menu and gives
 * focus back to the list.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final String title;

	private final Dialog dialog;

	private final ItemSelectListener callback;

	private final ListView listView;

	ListMenuItemClickListener(String title, Dialog dialog, ItemSelectListener callback,
			ListView listView) {
		this.title = title;
		this.dialog = dialog;
		this.callback = callback;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With a non-empty title and position at least 1, the index drops by one: position 3
		// reports 2. With no title, or at position 0, the position is reported as it is. The
		// callback must be non-null.
		if (null != title && (!title.equals("")) && (position - 1) >= 0) {
			dialog.dismiss();
			callback.onSelect(position - 1);
			listView.requestFocus();
		} else {
			dialog.dismiss();
			callback.onSelect(position);
			listView.requestFocus();
		}
	}
}
