package com.fb568.shb.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Builds the single swipe action, a 100dp red "再运一次" (reorder) item with white text.
 */
class RecordMenuCreator implements com.baoyz.swipemenulistview.c {

	final RecordFragment owner;
	RecordMenuCreator(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void a(com.baoyz.swipemenulistview.a menu) {
		com.baoyz.swipemenulistview.d openItem = new com.baoyz.swipemenulistview.d(owner.getActivity());
		openItem.a(new ColorDrawable(Color.rgb(0xF7,0x55, 0x49)));
		openItem.d(owner.dpToPx(100));
		openItem.a("再运一次");
		openItem.a(16);
		openItem.b(0xFFFFFFFF);
		menu.a(openItem);
	}
}
