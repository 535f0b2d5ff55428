/*
 * Runs after the user answers the cancel prompt on the driver detail screen. On confirm it posts
 * the driver's member id as provider_id to the cancel endpoint and shows a loading message; a
 * declined prompt sends nothing.
 */
package com.fb568.shb.activity;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.dialog.TipsListener;

import net.tsz.afinal.http.AjaxParams;

class DriveinfoCancelCallback implements TipsListener {
    final DriveinfoActivity activity;

    DriveinfoCancelCallback(DriveinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            ApiRequest apiRequest = new ApiRequest(this.activity, this.activity);
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("provider_id", this.activity.driver.getMember_id());
            // The reply comes back under the same request code as a follow.
            apiRequest.requestWithLoading("http://app.cargo.example/api/provider/cancel", ajaxParams, true, "正在处理，请稍后", this.activity.keepRequestCode);
        }
    }
}
