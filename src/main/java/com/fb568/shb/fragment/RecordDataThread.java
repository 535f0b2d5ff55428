/*
 * Saves fetched orders off the main thread, then sends message 1 so RecordHandler reloads the
 * list.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.response.OrderResultinfo;

import java.util.List;

class RecordDataThread extends Thread {

	final RecordFragment owner;
	List<OrderResultinfo> orders;
	int requestType;
	public RecordDataThread(RecordFragment owner,List orders,int requestType){
		this.owner=owner;
		this.orders=orders;
		this.requestType=requestType;
	}
	@Override
	public void run() {
		// The flag is true only for request code 513 on page one.
		owner.repository.saveOrders(orders,requestType==513&&owner.pageNumber==1);
		owner.handler.sendEmptyMessage(1);
		super.run();
	}
}
