/*
 * Forwards locate-state broadcasts to MineFragment.onLocationResult. MineFragment registers it in
 * onCreate, so the filter already limits which actions arrive.
 */
package com.fb568.shb.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MineReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTTION_LOCATE_STATE".equals(intent.getAction())) {
            fragment.onLocationResult(intent);
        }
    }
}
