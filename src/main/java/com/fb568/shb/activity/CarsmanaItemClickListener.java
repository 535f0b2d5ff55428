/*
 * Opens the driver detail screen for a tapped row in the managed driver list and asks for a result
 * back.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.response.DriverInfo;

class CarsmanaItemClickListener implements AdapterView.OnItemClickListener {
    final CarsmanaActivity activity;

    CarsmanaItemClickListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The driver is stored on the activity as well as sent in the intent under "DriverInfo",
        // so activity code can still read it when the result for request code 101 returns.
        this.activity.selectedDriver = (DriverInfo) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent(this.activity, DriveinfoActivity.class);
        intent.putExtra("DriverInfo", this.activity.selectedDriver);
        this.activity.startActivityForResult(intent, 101);
    }
}
