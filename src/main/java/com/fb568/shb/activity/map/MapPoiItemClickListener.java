/*
 * Highlights the tapped POI in the result list and shows a marker for it on the map. POIs without
 * coordinates are ignored, and the current selection stays as it was.
 */
package com.fb568.shb.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class MapPoiItemClickListener implements AdapterView.OnItemClickListener {
    final MapLocationActivity activity;

    MapPoiItemClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo poi = (PoiInfo) parent.getAdapter().getItem(position);
        if (poi.location != null) {
            activity.resultAdapter.setSelectedIndex(position);
            activity.showPoiMarker(poi);
        }
    }
}
