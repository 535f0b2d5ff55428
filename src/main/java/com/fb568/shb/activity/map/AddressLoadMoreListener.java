/*
 * Loads another page of stored addresses when the list asks for more. It appends that page to the
 * activity's list and updates the pager with the loaded and total counts.
 */
package com.fb568.shb.activity.map;

import com.fb568.shb.map.SLocation;
import com.fb568.shb.widget.OnLoadMoreListener;

import java.util.List;

class AddressLoadMoreListener implements OnLoadMoreListener {
    final UsefulAddressesActivity activity;

    AddressLoadMoreListener(UsefulAddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // 继续加载更多地址
        List<SLocation> moreAddresses = activity.addressStore.queryLocations(10, activity.addressAdapter.getCount());
        activity.addresses.addAll(moreAddresses);
        activity.addressAdapter.setLocations(activity.addresses);
        int total = activity.addressStore.count();
        activity.pagingLoader.setCounts(activity.addressAdapter.getCount(), total);
    }
}
