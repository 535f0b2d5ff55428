package com.fb568.shb.activity;

class CarsmanaBackListener implements com.baoyz.swipemenulistview.j {
    final CarsmanaActivity activity;

    CarsmanaBackListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Runs fetchDrivers when the library calls back.
        activity.fetchDrivers();
    }
}
