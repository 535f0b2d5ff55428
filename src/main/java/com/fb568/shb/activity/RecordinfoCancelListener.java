/*
 * Handles the answer to the cancel-order confirmation on RecordinfoActivity. On yes, it posts the
 * order's service id as order_id to the cancel endpoint with a loading message, using the activity
 * as the response listener and request tag 21. On no, nothing is sent.
 */
package com.fb568.shb.activity;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.dialog.TipsListener;

import net.tsz.afinal.http.AjaxParams;

class RecordinfoCancelListener implements TipsListener {
		final RecordinfoActivity activity;

		RecordinfoCancelListener(RecordinfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onResult(boolean isOk) {
			if (isOk) { // 是否取消订单
				AjaxParams params = new AjaxParams();
				params.put("order_id", activity.recordInfo.getServiceId());
				ApiRequest request = new ApiRequest(activity, activity);
				request.requestWithLoading("http://api.delivery.example/api/order/cancel", params, true, "正在处理，请稍后", 21);
			}
		}
	}
