package com.fb568.shb.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches one POI row's views so recycled rows skip findViewById.
 */
class PoiViewHolder {
    TextView addressText;
    TextView nameText;
    Button nextButton;
    final PoiAdapter owner;

    PoiViewHolder(PoiAdapter owner) {
        this.owner = owner;
    }
}
