package com.fb568.shb.activity.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class CitySearchWatcher implements TextWatcher {
    final CitysActivity activity;

    CitySearchWatcher(CitysActivity activity) {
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
        // Whitespace-only text hides the clear button.
        if (MiscUtil.isEmpty(s.toString().trim())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        if (activity.nameFilterListener != null) {
            // The filter uses trimmed text. It is skipped until the name filter listener exists, so
            // text typed before then is not filtered.
            activity.nameFilterListener.onNameSelected(activity.searchInput.getText().toString().trim());
        }
    }
}
