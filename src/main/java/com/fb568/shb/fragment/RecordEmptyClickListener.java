/*
 * Tapping the empty view opens login when there is no account; otherwise it clears the message and
 * refreshes from page one.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyClickListener;

class RecordEmptyClickListener implements EmptyClickListener {

	final RecordFragment owner;
	RecordEmptyClickListener(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void onEmptyClick() {
		if(MiscUtil.isEmpty(owner.app.getAccount()))
		{
			owner.openLogin();
		}else{
			owner.emptyView.setMessage("");
			owner.onRefresh();
		}
	}
}
