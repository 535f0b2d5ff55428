package com.fb568.shb.adapter;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of a location row; editView is set only for the special layouts and iconView
 * only for plain rows. AdditionAdapter's address rows set locationLayout and cancelButton.
 */
class LocationViewHolder {

    final BaseAdapter adapter;

    LocationViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView poiView;
    TextView editView;
    TextView addressView;
    LinearLayout locationLayout;
    Button cancelButton;
}
