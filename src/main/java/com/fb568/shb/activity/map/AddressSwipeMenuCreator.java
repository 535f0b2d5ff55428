/*
 * Builds the swipe menu for each useful-address row: a call item on a light grey background,
 * followed by a delete item on red.
 */
package com.fb568.shb.activity.map;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.fb568.shb.R;

class AddressSwipeMenuCreator implements SwipeMenuCreator {
    final UsefulAddressesActivity activity;

    AddressSwipeMenuCreator(UsefulAddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The 80 dp width is converted to pixels by the activity, so both items keep the same
        // physical size on any screen density.
        int width = activity.dpToPx(80);

        // 拨打
        SwipeMenuItem callItem = new SwipeMenuItem(activity);
        callItem.setBackground(new ColorDrawable(Color.rgb(235, 235, 235)));
        callItem.setWidth(width);
        callItem.setIcon(R.drawable.dail);
        // The order of the addMenuItem calls fixes the item positions in the menu: call first,
        // delete second.
        menu.addMenuItem(callItem);

        // 删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(247, 85, 73)));
        deleteItem.setWidth(width);
        deleteItem.setIcon(R.drawable.white_delete);
        menu.addMenuItem(deleteItem);
    }
}
