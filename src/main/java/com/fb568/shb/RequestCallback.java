/*
 * Relays one asynchronous HTTP request's lifecycle to its ApiRequest owner. onStart shows the
 * owner's loading dialog. Success or failure dismisses the dialog and passes a status (1 or -1),
 * the response text (null on failure) and the request code to the owner's listener.
 */
package com.fb568.shb;

import net.tsz.afinal.http.AjaxCallBack;

class RequestCallback extends AjaxCallBack<Object> {
    private final int requestCode;
    final ApiRequest owner;

    RequestCallback(ApiRequest owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
        // The listener sits behind a reference whose target can be cleared, so both the holder and
        // its target are checked; if either is missing, the result is dropped silently.
        if (this.owner.listenerRef != null && this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onResponse(-1, null, this.requestCode);
        }
    }

    @Override
    public void onStart() {
        this.owner.showLoadingDialog();
    }

    @Override
    public void onSuccess(Object t) {
        // The dialog is dismissed before the listener runs, so a listener that starts another
        // request can show a fresh dialog.
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
        if (this.owner.listenerRef != null && this.owner.listenerRef.get() != null) {
            this.owner.listenerRef.get().onResponse(1, t.toString(), this.requestCode);
        }
    }
}
