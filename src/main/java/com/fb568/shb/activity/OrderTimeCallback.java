/*
 * Writes the picked load time into the order record and refreshes the time display.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.DateTimeSelectListener;

import datetime.DateTime;

class OrderTimeCallback implements DateTimeSelectListener {
    final OrderActivity activity;

    OrderTimeCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(DateTime dateTime) {
        // A null pick changes nothing and does not refresh.
        if (dateTime != null) {
            long selectedTime = dateTime.getTimeInMillis();
            long now = System.currentTimeMillis();
            // A time already past is stored as 1 rather than as the picked value. For example, a
            // pick 5000 ms before now stores 1L, while a pick 5000 ms after now stores that future
            // time.
            if (selectedTime < now) {
                this.activity.recordInfo.setLoadTime(1L);
            } else {
                this.activity.recordInfo.setLoadTime(selectedTime);
            }
            this.activity.refreshTime();
        }
    }
}
