package com.fb568.shb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a location row; editView is set only for the special layouts and iconView
 * only for plain rows.
 */
class LocationViewHolder {

    final LocationListAdapter adapter;

    LocationViewHolder(LocationListAdapter locationlistadapter) {
        this.adapter = locationlistadapter;
    }

    ImageView iconView;
    TextView poiView;
    TextView editView;
    TextView addressView;
}
