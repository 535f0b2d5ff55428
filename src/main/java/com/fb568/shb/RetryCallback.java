/*
 * Behaves exactly like RequestCallback. It shows the owner's loading dialog on start. On success
 * or failure it dismisses the dialog and reports 1 with the response text, or -1 with null, plus
 * the request code, to the owner's listener if one is still reachable.
 */
package com.fb568.shb;

import net.tsz.afinal.http.AjaxCallBack;

class RetryCallback extends AjaxCallBack<Object> {
    private final int requestCode;
    final ApiRequest owner;

    RetryCallback(ApiRequest owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
        // Failure reports status -1 and no body. The throwable, error number and message are not
        // forwarded, so the listener cannot tell failure causes apart.
        if (this.owner.listenerRef != null && this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onResponse(-1, null, this.requestCode);
        }
    }

    @Override
    public void onStart() {
        this.owner.showLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
        if (this.owner.listenerRef != null && this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onResponse(1, response.toString(), this.requestCode);
        }
    }
}
