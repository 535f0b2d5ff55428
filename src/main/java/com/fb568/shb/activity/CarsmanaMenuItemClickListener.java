/*
 * Acts on a tap on a driver row's swipe button, using the button order that CarsmanaMenuCreator
 * lays out.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.net.Uri;

class CarsmanaMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {
    final CarsmanaActivity activity;

    CarsmanaMenuItemClickListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        // The driver is looked up in the adapter by row position and stored on the activity before
        // either action runs, so toggleFavorite sees this row.
        this.activity.selectedDriver = this.activity.driverAdapter.getDriver(position);
        switch (index) {
            // Index 0 dials the driver's mobile number and index 1 calls toggleFavorite; other
            // indexes only store the driver.
            case 0: {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + this.activity.selectedDriver.getMobile()));
                this.activity.startActivity(intent);
                break;
            }
            case 1: {
                this.activity.toggleFavorite();
            }
        }
        return false;
    }
}
