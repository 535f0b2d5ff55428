/*
 * Turns a tap on a useful-address row into the selection the activity returns. This happens only
 * when the activity was opened with location type 1; in any other mode the tap does nothing here.
 */
package com.fb568.shb.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.map.SLocation;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final UsefulAddressesActivity activity;

    AddressItemClickListener(UsefulAddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.locationType == 1) {
            SLocation location = (SLocation) parent.getAdapter().getItem(position);
            activity.returnSelected(location);
        }
    }
}
