/*
 * Holds a location info row's text views, its three position layouts (one of which getView shows),
 * and the contact line's layout.
 */
package com.fb568.shb.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationInfoViewHolder {

    final LocationInfoAdapter adapter;

    LocationInfoViewHolder(LocationInfoAdapter adapter) {
        this.adapter = adapter;
    }

    TextView poiView;
    TextView addressView;
    TextView contactView;
    TextView phoneView;
    RelativeLayout firstLayout;
    RelativeLayout middleLayout;
    RelativeLayout lastLayout;
    LinearLayout contactLayout;
}
