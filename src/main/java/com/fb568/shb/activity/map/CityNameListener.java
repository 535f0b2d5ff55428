/*
 * Forwards each name chosen through the name-select callback to the activity, which filters its
 * city list by that name.
 */
package com.fb568.shb.activity.map;

import com.fb568.shb.widget.CityNameSelectListener;

class CityNameListener implements CityNameSelectListener {
    final CitysActivity activity;

    CityNameListener(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameSelected(String name) {
        activity.filterCities(name);
    }
}
