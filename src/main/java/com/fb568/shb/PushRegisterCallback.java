/*
 * Logs the result of push registration. On success only, it sets the owning TransportService's
 * registered flag. A failure just logs the token, error code and message, and leaves the flag as
 * it was.
 */
package com.fb568.shb;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    final TransportService transportService;

    PushRegisterCallback(TransportService transportService) {
        this.transportService = transportService;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The flag is set before the log call, so a logging problem cannot leave it unset.
        this.transportService.registered = true;
        Log.w("TPush", "+++ register push sucess. token:" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
    }
}
