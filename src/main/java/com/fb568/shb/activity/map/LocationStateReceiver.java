/*
 * Listens for the "ACTTION_LOCATE_STATE" broadcast and hands its intent to the location screen to
 * refresh the city. Intents with other actions are ignored.
 */
package com.fb568.shb.activity.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationStateReceiver extends BroadcastReceiver {
    final LocationActivity activity;

    LocationStateReceiver(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context c, Intent in) {
        if ("ACTTION_LOCATE_STATE".equals(in.getAction())) {
            activity.refreshCity(in);
        }
    }
}
