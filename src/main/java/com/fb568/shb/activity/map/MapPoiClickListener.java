/*
 * Handles a click on a POI row whose tag holds the PoiInfo. When the map was opened for picking,
 * the POI goes to the contact picker for confirmation along with the location type. Otherwise it
 * is converted to a location and returned as an OK result under "Location".
 */
package com.fb568.shb.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fb568.shb.WeekNames;
import com.fb568.shb.map.SLocation;

class MapPoiClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapPoiClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PoiInfo selectedPoi = (PoiInfo) v.getTag();
        // The location screen sets this static flag before it opens the map screen.
        if (WeekNames.pickFromMap) {
            activity.getContactPicker().showPoi("确定地址", selectedPoi, activity.locationType);
        } else {
            // return the selected address
            SLocation loc = activity.toLocation(selectedPoi);
            Intent in = new Intent();
            in.putExtra("Location", loc);
            activity.setResult(Activity.RESULT_OK, in);
            activity.finish();
        }
    }
}
