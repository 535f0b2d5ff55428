/*
 * Builds the two swipe buttons for each driver row, each as wide as the activity's dpToPx gives
 * for 80 dp.
 */
package com.fb568.shb.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fb568.shb.R;

class CarsmanaMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
    final CarsmanaActivity activity;

    CarsmanaMenuCreator(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu swipeMenu) {
        int width = this.activity.dpToPx(80);
        // Added first, so it is menu index 0, which CarsmanaMenuItemClickListener maps to a phone
        // call.
        com.baoyz.swipemenulistview.SwipeMenuItem swipeMenuItem = new com.baoyz.swipemenulistview.SwipeMenuItem(this.activity);
        swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(235, 235, 235)));
        swipeMenuItem.setWidth(width);
        swipeMenuItem.setIcon(R.drawable.dail);
        swipeMenu.addMenuItem(swipeMenuItem);
        // Added second, so it is index 1, which the click listener maps to toggleFavorite; its red
        // background sets it apart from the light grey first button.
        swipeMenuItem = new com.baoyz.swipemenulistview.SwipeMenuItem(this.activity);
        swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(247, 85, 73)));
        swipeMenuItem.setWidth(width);
        swipeMenuItem.setIcon(R.drawable.white_delete);
        swipeMenu.addMenuItem(swipeMenuItem);
    }
}
