/*
 * Caches a POI row's name, address and next button, or for the loading row its message text and
 * progress bar.
 */
package com.fb568.shb.adapter;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

class PoiViewHolder {

    final BaseAdapter adapter;

    PoiViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView addressView;
    Button nextButton;
    ProgressBar progressBar;
}
