/*
 * Listens for the "ACTTION_LOCATE_STATE" broadcast and passes the intent to the map screen to
 * reload its location. Intents with other actions are ignored.
 */
package com.fb568.shb.activity.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapStateReceiver extends BroadcastReceiver {
    final MapLocationActivity activity;

    MapStateReceiver(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if ("ACTTION_LOCATE_STATE".equals(intent.getAction())) {
            activity.reloadLocation(intent);
        }
    }
}
