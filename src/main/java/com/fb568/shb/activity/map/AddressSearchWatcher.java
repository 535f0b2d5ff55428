/*
 * After each edit of the useful-address search box, shows or hides the clear button depending on
 * whether the trimmed text is empty. It then hands the text to the activity's search controller
 * for filtering.
 */
package com.fb568.shb.activity.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class AddressSearchWatcher implements TextWatcher {
    final UsefulAddressesActivity activity;

    AddressSearchWatcher(UsefulAddressesActivity activity) {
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
        if (MiscUtil.isEmpty(s.toString().trim())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // The filter gets the untrimmed text, so leading or trailing spaces take part in matching,
        // even though spaces alone hide the clear button.
        activity.searchController.filter(s.toString());
    }
}
