/*
 * Caches a CityAdapter panel's title view and an array of six item views, sized in the
 * constructor.
 */
package com.fb568.shb.adapter;

import android.widget.TextView;

class PanelViewHolder {

    final CityAdapter adapter;

    PanelViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
        itemViews = new TextView[6];
    }

    public TextView itemViews[];
    public TextView titleView;
}
