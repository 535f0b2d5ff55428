/*
 * Takes the City stored in the clicked view's tag as the selection and finishes the city screen
 * with it. The tag must hold a City.
 */
package com.fb568.shb.activity.map;

import android.view.View;

import com.fb568.shb.data.City;

class CityClickListener implements View.OnClickListener {
    final CitysActivity activity;

    CityClickListener(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedCity = (City) view.getTag();
        activity.finishWithCity();
    }
}
