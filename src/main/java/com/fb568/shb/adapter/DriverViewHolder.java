package com.fb568.shb.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Holds the views of one driver row for reuse.
 */
class DriverViewHolder {

    final DriverListAdapter adapter;

    DriverViewHolder(DriverListAdapter driverlistadapter) {
        this.adapter = driverlistadapter;
    }

    TextView indexView;
    TextView vanView;
    TextView carInfoView;
    RatingBar ratingBar;
}
