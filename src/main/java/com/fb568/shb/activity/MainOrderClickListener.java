package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;

class MainOrderClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainOrderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, OrderActivity.class);
        // Passes the record from the transport fragment to the order screen, with the result under
        // request code 100.
        intent.putExtra("RecordInfo", this.activity.transportFragment.getRecord());
        this.activity.startActivityForResult(intent, 100);
    }
}
