/*
 * Callback for sticky header changes, giving the header view, position, id and stickiness.
 */
package com.fb568.shb.widget.sticky;

import android.view.View;

public interface OnStickyHeaderChangedListener {
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition,
                                      long headerId, boolean currentlySticky);
}
