/*
 * Gives each row's swipe menu a single item, 100dp wide with a fixed background color and a white
 * title of size 16. Being the only item, it sits at index 0, which RecordMenuItemListener turns
 * into a reorder.
 */
package com.fb568.shb.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

class RecordMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {

	final RecordFragment owner;
	RecordMenuCreator(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
		com.baoyz.swipemenulistview.SwipeMenuItem reorderItem = new com.baoyz.swipemenulistview.SwipeMenuItem(owner.getActivity());
		reorderItem.setBackground(new ColorDrawable(Color.rgb(0xF7,0x55, 0x49)));
		reorderItem.setWidth(owner.dpToPx(100));
		reorderItem.setTitle("再运一次");
		reorderItem.setTitleSize(16);
		reorderItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(reorderItem);
	}
}
