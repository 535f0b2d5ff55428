package com.fb568.shb.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Builds the single swipe action, a 100dp red "再运一次" (reorder) item with white text.
 */
class RecordMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {

	final RecordFragment owner;
	RecordMenuCreator(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
		com.baoyz.swipemenulistview.SwipeMenuItem openItem = new com.baoyz.swipemenulistview.SwipeMenuItem(owner.getActivity());
		openItem.setBackground(new ColorDrawable(Color.rgb(0xF7,0x55, 0x49)));
		openItem.setWidth(owner.dpToPx(100));
		openItem.setTitle("再运一次");
		openItem.setTitleSize(16);
		openItem.setTitleColor(0xFFFFFFFF);
		menu.addMenuItem(openItem);
	}
}
