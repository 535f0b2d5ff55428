/*
 * Passes the time picked in the date dialog to the transport fragment as epoch milliseconds, which
 * showLoadTime then displays.
 */
package com.fb568.shb.fragment;

import datetime.DateTime;

import com.fb568.shb.dialog.DateTimeSelectListener;

class DateCallback implements DateTimeSelectListener {
    final TransportFragment fragment;

    DateCallback(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(DateTime dateTime) {
        long millis = dateTime.getTimeInMillis();
        fragment.showLoadTime(millis);
    }
}
