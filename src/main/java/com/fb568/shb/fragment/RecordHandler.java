/*
 * For message 1 only, reloads the owner's list on the handler's thread.
 */
package com.fb568.shb.fragment;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
	final RecordFragment owner;
	RecordHandler(RecordFragment owner){
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==1){
			owner.loadData(false);	
		}
	}
}
