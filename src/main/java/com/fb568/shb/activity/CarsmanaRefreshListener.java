/*
 * Refresh callback for the swipe menu list that reloads the driver list by calling the activity's
 * fetchDrivers.
 */
package com.fb568.shb.activity;

class CarsmanaRefreshListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnRefreshListener {
    final CarsmanaActivity activity;

    CarsmanaRefreshListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchDrivers();
    }
}
