package com.fb568.shb.fragment;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyClickListener;

/**
 * Tapping the empty view syncs the addresses, which needs a logged-in account; otherwise the login
 * screen opens instead.
 */
class AddressEmptyClickListener implements EmptyClickListener {
    final UserAddressFragment fragment;

    AddressEmptyClickListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyClick() {
        // Login is judged by the account, not the token; an empty account opens the login screen.
        if (MiscUtil.isEmpty(fragment.app.getAccount())) {
            fragment.openLogin();
        } else {
            // The empty view shows its progress, with no message, while the list is fetched again.
            fragment.emptyView.setMessage("");
            fragment.fetchAddresses();
        }
    }
}
