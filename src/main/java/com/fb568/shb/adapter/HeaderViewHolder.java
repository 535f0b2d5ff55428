/*
 * Caches the title view of a CityAdapter header row.
 */
package com.fb568.shb.adapter;

import android.widget.TextView;

class HeaderViewHolder {

    final CityAdapter adapter;

    HeaderViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
