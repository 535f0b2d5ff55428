package com.fb568.shb.fragment;

/**
 * Reloads the address list when the swipe library calls onRefresh().
 */
class AddressRefreshListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnRefreshListener {
    final UserAddressFragment fragment;

    AddressRefreshListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Unlike the empty-view tap, this path reloads without checking for a logged-in account.
        fragment.fetchAddresses();
    }
}
