/*
 * Forwards locate-state broadcasts to the transport fragment's onLocateResult. The action string
 * is compared exactly, and any other action is ignored.
 */
package com.fb568.shb.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocateStateReceiver extends BroadcastReceiver {
    final TransportFragment fragment;

    LocateStateReceiver(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTTION_LOCATE_STATE".equals(intent.getAction())) {
            fragment.onLocateResult(intent);
        }
    }
}
