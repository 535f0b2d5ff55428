package com.fb568.shb.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one address row.
 */
class LocationViewHolder {
    TextView addressText;
    Button cancelButton;
    LinearLayout locationLayout;
    TextView poiText;
    final AdditionAdapter owner;

    LocationViewHolder(AdditionAdapter owner) {
        this.owner = owner;
    }
}
