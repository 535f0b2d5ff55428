/*
 * Hides the city screen's letter hint only while the activity's selectedIndex is 0. Any other
 * value leaves the hint showing.
 */
package com.fb568.shb.activity.map;

import android.view.View;

class CityHintHideRunnable implements Runnable {
    final CitysActivity activity;

    CityHintHideRunnable(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedIndex == 0) {
            activity.letterHint.updateVisibility(View.INVISIBLE);
        }
    }
}
