/*
 * Reacts to edits in the address search box. It shows the clear button only when there is
 * non-blank text, and it passes every change to the search panel's filter.
 */
package com.fb568.shb.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class SearchTextWatcher implements TextWatcher {
    final UserAddressFragment fragment;

    SearchTextWatcher(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int cnt, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A whitespace-only entry hides the clear button but is still passed to filterLocations
        // untrimmed.
        if (MiscUtil.isEmpty(editable.toString().trim())) {
            fragment.clearView.setVisibility(View.GONE);
        } else {
            fragment.clearView.setVisibility(View.VISIBLE);
        }
        fragment.searchPanel.filterLocations(editable.toString());
    }
}
