package com.fb568.shb.fragment;

/**
 * Reloads the address list when the swipe library calls onRefresh().
 */
class SwipeCloseListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnRefreshListener {
    final UserAddressFragment fragment;

    SwipeCloseListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchAddresses();
    }
}
