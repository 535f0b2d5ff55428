package com.fb568.shb.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on a saved-address row do nothing; the listener just keeps the adapter-view callback in
 * place.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final UserAddressFragment fragment;

    AddressItemClickListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
