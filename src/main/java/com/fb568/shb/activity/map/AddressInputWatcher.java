/*
 * Shows the search and clear buttons of the address screen while its input holds text, and hides
 * both once it is empty. It re-checks on every text change.
 */
package com.fb568.shb.activity.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class AddressInputWatcher implements TextWatcher {
    final AddressActivity activity;

    AddressInputWatcher(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is checked untrimmed here, while the useful-address search watcher trims it
        // before its own check.
        if (!MiscUtil.isEmpty(s.toString())) {
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
