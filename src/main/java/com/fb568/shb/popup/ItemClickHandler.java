/*
 * Click listener for one menu row. It reports the row's index and action id to the menu's listener
 * only when the item is enabled. It then closes the menu unless the item is checked, first marking
 * the close as click-caused.
 */
package com.fb568.shb.popup;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final TitlePopup menu;

    private final int position;

    private final boolean enabled;

    private final int index;

    ItemClickHandler(TitlePopup menu, boolean enabled, int index,
                     int position) {
        this.menu = menu;

        this.enabled = enabled;
        this.index = index;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (menu.itemClickListener != null) {
            if (enabled) {
                menu.itemClickListener.onItemClick(menu, index, position);
            }
        }

        ActionItem actionItem = menu.getItem(index);

        if (!actionItem.isChecked()) {
            menu.itemClicked = true;
            menu.dismiss();
        }
    }
}
