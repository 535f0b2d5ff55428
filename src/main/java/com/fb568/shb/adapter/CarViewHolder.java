/*
 * Holds the views of one car row so CarSelectAdapter's bind helpers can style them. It is filled
 * right after inflation, and in the shown code it is never tagged onto a view or reused.
 */
package com.fb568.shb.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CarViewHolder {
    LinearLayout detailLayout;
    LinearLayout iconLayout;
    ImageView carIcon;
    TextView lengthText;
    TextView loadText;
    TextView nameText;
    final CarSelectAdapter owner;
    TextView volumeText;

    CarViewHolder(CarSelectAdapter owner) {
        this.owner = owner;
    }
}
