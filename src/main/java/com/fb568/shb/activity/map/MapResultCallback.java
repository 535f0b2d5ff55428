/*
 * Receives the contact picker's outcome on the map screen. An address with a non-null location is
 * returned as an OK result under "Location" and the screen closes; anything else is ignored.
 */
package com.fb568.shb.activity.map;

import android.app.Activity;
import android.content.Intent;

import com.fb568.shb.dialog.ContactListener;
import com.fb568.shb.map.SLocation;

class MapResultCallback implements ContactListener {
    final MapLocationActivity activity;

    MapResultCallback(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isAddr, SLocation loc) {
        if (isAddr && loc != null) {
            Intent in = new Intent();
            in.putExtra("Location", loc);
            activity.setResult(Activity.RESULT_OK, in);
            activity.finish();
        }
    }
}
