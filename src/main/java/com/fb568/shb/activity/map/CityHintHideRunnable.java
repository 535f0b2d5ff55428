package com.fb568.shb.activity.map;

class CityHintHideRunnable implements Runnable {
    final CitysActivity activity;

    CityHintHideRunnable(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The letter hint is hidden only when the selected index is 0 when this runs.
        if (activity.selectedIndex == 0) {
            // Visibility value 4 is used to hide the letter hint.
            activity.letterHint.updateVisibility(4);
        }
    }
}
