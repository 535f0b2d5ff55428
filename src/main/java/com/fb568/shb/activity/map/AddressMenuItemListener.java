/*
 * Handles taps on the swipe-menu buttons of the saved-address list. It looks up the SLocation
 * behind the tapped row through the activity's adapter and, for menu button index 1 only, asks the
 * activity to delete that address.
 */
package com.fb568.shb.activity.map;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.map.SLocation;

class AddressMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    
    final UsefulAddressesActivity addressesActivity;
    
    AddressMenuItemListener(final UsefulAddressesActivity activity){
        addressesActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        SLocation slocation = addressesActivity.addressAdapter.getLocation(position);
        switch (index) {
        // Any other button index reaches the default branch and does nothing; the row's location
        // is still looked up first.
        case 1:
            // delete
        	addressesActivity.deleteAddress(slocation);
            break;
        default:
            break;
        }
        return false;
    }
}
