package com.fb568.shb.fragment;

/**
 * Reloads the address list when the swipe library calls a().
 */
class SwipeCloseListener implements com.baoyz.swipemenulistview.j {
    final UserAddressFragment fragment;

    SwipeCloseListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.fetchAddresses();
    }
}
