/*
 * Handles taps on the driver detail screen: the keep and remove buttons, and the mobile row.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DriveinfoClickListener implements View.OnClickListener {
    final DriveinfoActivity activity;

    DriveinfoClickListener(DriveinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both buttons call toggleKeep, so either one goes through the same path.
        if (view == this.activity.removeButton || view == this.activity.keepButton) {
            this.activity.toggleKeep();
        } else {
            Intent intent;
            // Only the mobile row places a call to the driver's number; any other view is ignored.
            if (view == this.activity.mobileLayout) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + this.activity.driver.getMobile()));
                this.activity.startActivity(intent);
            }
        }
    }
}
