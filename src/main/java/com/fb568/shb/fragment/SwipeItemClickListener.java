/*
 * Handles the saved-address swipe menu. It looks up the row's location and deletes it when the
 * tapped item is the delete item.
 */
package com.fb568.shb.fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.map.SLocation;

class SwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final UserAddressFragment fragment;

    SwipeItemClickListener(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        SLocation location = fragment.addressAdapter.getLocation(position);
        switch (index) {
            // Index 1 is the delete item, the second one added by SwipeMenuBuilder. Index 0, the
            // dial item, falls through, and false is returned for every index.
            case 1:
                fragment.deleteAddress(location);
                break;
        }
        return false;
    }
}
