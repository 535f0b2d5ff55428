/*
 * Groups the four views of one vehicle row so VehicleAdapter.getView can fill them right after
 * inflating it; a new holder is made for every row.
 */
package com.fb568.shb.adapter;

import android.view.View;
import android.widget.TextView;

class VehicleViewHolder {
    TextView contentText;

    View lineView;
    TextView nameText;

    TextView plateText;
    final VehicleAdapter owner;

    VehicleViewHolder(VehicleAdapter owner) {
        this.owner = owner;
    }
}
