/*
 * Enters search mode on any touch of its view. It returns false, so the view's own touch handling
 * still runs.
 */
package com.fb568.shb.activity.map;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {
    final LocationActivity activity;

    LocationTouchListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setSearchMode(true);
        return false;
    }
}
