/*
 * Caches a driver row's badge, name, plate and rating views, stored as the row's tag for reuse.
 */
package com.fb568.shb.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class DriverViewHolder {

    final DriverListAdapter adapter;

    DriverViewHolder(DriverListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView indexView;
    TextView nameView;
    TextView carInfoView;
    RatingBar ratingBar;
}
