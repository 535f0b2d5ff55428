/*
 * Handles taps inside the stop list. A Button removes the stop at its tag index, and a
 * LinearLayout opens the location picker to replace that stop.
 */
package com.fb568.shb.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.map.SLocation;

class StopClickListener implements View.OnClickListener {
    final TransportFragment fragment;

    StopClickListener(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            // The tag must hold an Integer index. Rebinding the adapter after removal makes the
            // list redraw.
            int index = (Integer) view.getTag();
            fragment.stopAdapter.removeLocation(index);
            fragment.stopsLayout.setAdapter(fragment.stopAdapter);
        } else if (view instanceof LinearLayout) {
            // stopIndex records which stop the picker result, returned under request code 30 with
            // LOCATION_MIDD, should fill.
            fragment.stopIndex = (Integer) view.getTag();
            Intent intent = new Intent(fragment.getActivity(), LocationActivity.class);
            intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_MIDD);
            fragment.startActivityForResult(intent, 30);
        }
    }
}
