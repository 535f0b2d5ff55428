/*
 * Handles a choice made in the car options dialog that a long press on the driver list opens. It
 * acts on the driver that CarsmanaItemLongClickListener stored in the activity.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.net.Uri;

import com.fb568.shb.dialog.CarOptionsCallback;

class CarsmanaCallChoiceCallback implements CarOptionsCallback {
    final CarsmanaItemLongClickListener parent;

    CarsmanaCallChoiceCallback(CarsmanaItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(int item) {
        // Index 0 dials the selected driver's mobile number and index 2 toggles the favorite; any
        // other index does nothing.
        if (item == 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + this.parent.activity.selectedDriver.getMobile()));
            this.parent.activity.startActivity(intent);
        } else if (item == 2) {
            this.parent.activity.toggleFavorite();
        }
    }
}
