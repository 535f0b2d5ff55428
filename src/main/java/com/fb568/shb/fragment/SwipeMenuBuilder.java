/*
 * Builds the swipe menu for each saved-address row: a light grey dial item followed by a red
 * delete item, both 80 dp wide as converted by dpToPx.
 */
package com.fb568.shb.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.fb568.shb.R;

class SwipeMenuBuilder implements SwipeMenuCreator {
    final UserAddressFragment fragment;

    SwipeMenuBuilder(UserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // One width serves both items, so they sit in equal slots.
        int width = fragment.dpToPx(80);
        SwipeMenuItem dialItem = new SwipeMenuItem(fragment.getActivity());
        dialItem.setBackground(new ColorDrawable(Color.rgb(0xEB, 0xEB, 0xEB)));
        dialItem.setWidth(width);
        dialItem.setIcon(R.drawable.dail);
        // Added first, so the dial item gets menu index 0.
        menu.addMenuItem(dialItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF7, 0x55, 0x49)));
        deleteItem.setWidth(width);
        deleteItem.setIcon(R.drawable.white_delete);
        // Added second, so the delete item gets index 1, the index SwipeItemClickListener treats
        // as delete.
        menu.addMenuItem(deleteItem);
    }
}
