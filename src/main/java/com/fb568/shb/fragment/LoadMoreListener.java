package com.fb568.shb.fragment;

import com.fb568.shb.map.SLocation;
import com.fb568.shb.widget.OnLoadMoreListener;

import java.util.List;

/**
 * Appends the next page of up to 10 addresses, using the adapter's current count as the offset.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final UserAddressFragment fragment;

    LoadMoreListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        List<SLocation> addresses = fragment.addressService.queryLocations(10, fragment.addressAdapter.getCount());
        fragment.locations.addAll(addresses);
        fragment.addressAdapter.setLocations(fragment.locations);
        int totals = fragment.addressService.count();
        // Passing the shown and total counts lets the load-more footer decide whether more can be
        // loaded.
        fragment.loadMoreFooter.setCounts(fragment.addressAdapter.getCount(), totals);
    }
}
