/*
 * Handles the driver search screen's buttons: the clear icon empties the search box and the next
 * button starts search.
 */
package com.fb568.shb.activity;

import android.view.View;

class DriverAddClickListener implements View.OnClickListener {
    final DriverAddActivity activity;

    DriverAddClickListener(DriverAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.clearImage) {
            this.activity.searchEdit.setText("");
        }
        if (view == this.activity.nextButton) {
            this.activity.search();
        }
    }
}
