/*
 * Handles taps on a location row's edit view and chooses what to do from the tapped view's text.
 * The text "编辑" (edit) opens AddressActivity for a result with request code 120. Any other text
 * shows a toast and starts TransportService with the extra ACTTION_INTENTSS set to 21.
 */
package com.fb568.shb.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fb568.shb.TransportService;
import com.fb568.shb.activity.map.AddressActivity;

class LocationClickListener implements View.OnClickListener {

    final LocationListAdapter adapter;

    LocationClickListener(LocationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onClick(View view)
        {
            // The cast needs a TextView; LocationListAdapter attaches this listener only to
            // editView.
            if(((TextView)view).getText().toString().equals("编辑"))
            {
                Intent intent = new Intent(adapter.activity, AddressActivity.class);
                adapter.activity.startActivityForResult(intent, 120);
            } else
            {
                Toast.makeText(adapter.activity, "正在获取位置信息", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(adapter.activity, TransportService.class);
                intent.putExtra("ACTTION_INTENTSS", 21);
                adapter.activity.startService(intent);
            }
        }
}
