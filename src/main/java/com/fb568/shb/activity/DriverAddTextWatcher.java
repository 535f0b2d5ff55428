/*
 * Shows or hides the search box's clear icon and next button as the text changes; only
 * onTextChanged does any work.
 */
package com.fb568.shb.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class DriverAddTextWatcher implements TextWatcher {
    final DriverAddActivity activity;

    DriverAddTextWatcher(DriverAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The raw, untrimmed text is tested on every change, so deleting back to empty hides the
        // controls again at once.
        if (!MiscUtil.isEmpty(s.toString())) {
            this.activity.clearImage.setVisibility(View.VISIBLE);
            this.activity.nextButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearImage.setVisibility(View.GONE);
            // The next button is INVISIBLE so it keeps its space, while the clear icon is GONE.
            this.activity.nextButton.setVisibility(View.INVISIBLE);
        }
    }
}
