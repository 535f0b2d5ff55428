package com.fb568.shb.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks in the empty view do nothing; the listener just keeps the adapter-view callback in
 * place.
 */
class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final UserAddressFragment fragment;

    EmptyItemClickListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
