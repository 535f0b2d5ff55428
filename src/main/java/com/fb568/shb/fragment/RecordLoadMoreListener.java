/*
 * Passes the footer's load-more to loadData(true), which may fetch from the server.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.widget.OnLoadMoreListener;

class RecordLoadMoreListener implements OnLoadMoreListener {

	final RecordFragment owner;
	
	RecordLoadMoreListener(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void onLoadMore() {
		owner.loadData(true);
	}
}
