/*
 * Click listener for TaxiActivity whose onClick takes no action for any view.
 */
package com.fb568.shb.activity;

import android.view.View;

class TaxiClickListener implements View.OnClickListener {
    final TaxiActivity activity;

    TaxiClickListener(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
