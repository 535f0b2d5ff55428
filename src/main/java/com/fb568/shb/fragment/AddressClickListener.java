/*
 * Handles taps on the saved-address screen by comparing the tapped view with the fragment's
 * fields. One branch opens the address picker, and two branches switch between the menu bar and
 * the search bar, showing or hiding the search panel. Another branch clears the search text, and
 * the add branch either sends the user to log in or opens the map.
 */
package com.fb568.shb.fragment;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.WeekNames;
import com.fb568.shb.activity.map.AddressActivity;
import com.fb568.shb.activity.map.MapLocationActivity;
import com.fb568.shb.util.MiscUtil;

class AddressClickListener implements View.OnClickListener {
    final UserAddressFragment fragment;

    AddressClickListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The picker result comes back to the fragment under request code 120.
        if (view == fragment.addressLayout) {
            Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
            fragment.startActivityForResult(intent, 120);
        }
        // Search mode hides the menu bar and shows the search bar; the cancel branch below undoes
        // these steps in the opposite order.
        if (view == fragment.searchButton) {
            fragment.menuLayout.setVisibility(View.GONE);
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.searchPanel.show();
        }
        if (view == fragment.clearView) {
            fragment.searchEdit.setText("");
        }
        if (view == fragment.addButton) {
            // Adding an address needs a logged-in account; with an empty account the login screen
            // opens and the map is never started.
            if (MiscUtil.isEmpty(fragment.app.getAccount())) {
                fragment.openLogin();
            } else {
                // This static flag makes the map screen ask for a contact before it returns the
                // place; request 110 returns here.
                WeekNames.pickFromMap = true;
                Intent intent = new Intent(fragment.getActivity(), MapLocationActivity.class);
                intent.putExtra("UsefulAddresses", true);
                fragment.startActivityForResult(intent, 110);
            }
        }
        if (view == fragment.cancelButton) {
            fragment.menuLayout.setVisibility(View.VISIBLE);
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.searchPanel.hide();
        }
    }
}
