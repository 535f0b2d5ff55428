/*
 * Looks up the record at the swiped row position. Index 0, the only menu item, opens the reorder
 * screen, and any other index is ignored.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.data.RecordInfo;

class RecordMenuItemListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {

	final RecordFragment owner;
	RecordMenuItemListener(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
		RecordInfo order=owner.adapter.getRecord(position);
		switch (index) 
        {
	        case 0:
	        	owner.openReorder(order);
	            break;
	        default:
	        	break;
        }
		return false;
	}
}
