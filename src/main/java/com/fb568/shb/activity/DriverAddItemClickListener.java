/*
 * Opens the driver detail screen for a tapped search result and passes the row's DriverInfo under
 * "DriverInfo". Unlike the managed driver list, it asks for no result and stores nothing on the
 * activity.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.response.DriverInfo;

class DriverAddItemClickListener implements AdapterView.OnItemClickListener {
    final DriverAddActivity activity;

    DriverAddItemClickListener(DriverAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DriverInfo driverInfo = (DriverInfo) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent(this.activity, DriveinfoActivity.class);
        intent.putExtra("DriverInfo", driverInfo);
        this.activity.startActivity(intent);
    }
}
