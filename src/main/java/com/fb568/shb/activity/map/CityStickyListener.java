/*
 * Reacts to a letter touched on the side index. It hides the keyboard, jumps the city list to that
 * letter's section, and shows the section header as a hint.
 */
package com.fb568.shb.activity.map;

import com.fb568.shb.data.City;
import com.fb568.shb.widget.sticky.OnTouchingLetterChangedListener;

class CityStickyListener implements OnTouchingLetterChangedListener {
    final CitysActivity activity;

    CityStickyListener(CitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        activity.hideKeyboard(activity.searchInput);
        if (!activity.cities.isEmpty()) {
            // If the city list is empty, or the letter has no entry in the adapter's section map,
            // only the keyboard is hidden and the list stays put.
            if (activity.cityAdapter.getSectionIndexMap().get(letter) != null) {
                int position = activity.cityAdapter.getSectionIndexMap().get(letter);
                activity.cityListView.setSelection(position);
                // The hint uses the header of the city actually found at that position.
                City city = activity.cityAdapter.getCity(position);
                if (city != null) {
                    activity.showLetterHint(city.getPinyinHeader());
                }
            }
        }
    }
}
