/*
 * After every edit of the search box, shows the clear button only when the text holds a non-blank
 * character, then starts a search.
 */
package com.fb568.shb.activity.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class LocationSearchWatcher implements TextWatcher {
    final LocationActivity activity;

    LocationSearchWatcher(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text made only of spaces counts as empty and hides the button.
        if (MiscUtil.isEmpty(s.toString().trim())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // Called on every change, including when the box has just been emptied.
        activity.searchLocation();
    }
}
