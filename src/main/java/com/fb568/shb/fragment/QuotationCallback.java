/*
 * Handles the quotation request's reply. It always dismisses the loading dialog first. On status 0
 * it fills the fragment's record with price, distance and toll and opens the order screen. Status
 * 1 sends the user to login. Other outcomes show a toast only when showErrors is true.
 */
package com.fb568.shb.fragment;

import android.content.Intent;

import com.fb568.shb.activity.OrderActivity;
import com.fb568.shb.dialog.LoadingDialog;
import com.fb568.shb.response.Quotation;
import com.fb568.shb.response.QuotationResult;
import com.fb568.shb.util.JsonUtil;

import net.tsz.afinal.http.AjaxCallBack;

class QuotationCallback extends AjaxCallBack<Object> {
    final TransportFragment fragment;
    private final LoadingDialog progressDialog;
    private final boolean showErrors;

    QuotationCallback(TransportFragment fragment, LoadingDialog progressDialog, boolean showErrors) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.showErrors = showErrors;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        progressDialog.dismiss();
        // With showErrors false a network failure is silent, and only the dialog closes.
        if (showErrors) {
            fragment.showToast("连接服务器失败，请稍后再试!");
        }
    }

    @Override
    public void onSuccess(Object json) {
        progressDialog.dismiss();
        QuotationResult quotationResult = JsonUtil.fromJson(json.toString(), QuotationResult.class);
        if (quotationResult != null && quotationResult.getStatus() == 0) {
            Quotation quotation = quotationResult.getResults();
            float amount = quotation.getAmount();
            // backFlag raises the quoted amount by 30% before rounding. For example, 95.5 becomes
            // 124.15, and Math.round stores 124.
            if (fragment.backFlag) {
                amount = (float) (amount * 1.3);
            }
            fragment.record.setMoney(Math.round(amount));
            fragment.record.setDistance(quotation.getDistance());
            fragment.record.setToll(quotation.getToll());
            Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
            intent.putExtra("RecordInfo", fragment.record);
            // The order screen gets the filled record and returns under request code 100.
            fragment.startActivityForResult(intent, 100);
        } else if (quotationResult != null && quotationResult.getStatus() == 1) {
            fragment.openLogin();
        } else if (quotationResult != null && showErrors) {
            fragment.showToast(quotationResult.getMessage());
        } else if (showErrors) {
            fragment.showToast("订单处理,请稍后再试!");
        }
    }
}
