/*
 * Builds the city list from the city_center string array on a background thread. Once that is
 * done, it asks the activity to show the list on the main thread.
 */
package com.fb568.shb.activity.map;

import android.os.AsyncTask;

import com.fb568.shb.R;
import com.fb568.shb.data.City;

import java.util.ArrayList;
import java.util.List;

public class CityLoadTask extends AsyncTask<Object, Integer, Boolean> {
    final CitysActivity activity;

    public CityLoadTask(CitysActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        activity.cities = new ArrayList<>();

        // 加入热门城市
        String[] cityCenters = activity.getResources().getStringArray(R.array.city_center);
        List<String> hots = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            hots.add(cityCenters[i]);
        }
        City hotCity = new City();
        hotCity.setPinyinHeader("热");
        hotCity.setHostStrings(hots);
        activity.cities.add(hotCity);

        for (int i = 5; i < cityCenters.length; i++) {
            // Each later entry needs four comma-separated fields, the second and third parsed as
            // doubles. For example, "X,31.2,121.4,Y" gives 31.2 and 121.4; fewer parts or
            // non-numeric values throw.
            String[] parts = cityCenters[i].split(",");
            City city = new City(parts[0], Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), parts[3]);
            activity.cities.add(city);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        activity.showCityList();
    }
}
