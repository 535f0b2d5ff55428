/*
 * Scroll listener bound to one StickyListHeadersListView. Each scroll event is passed on to that
 * list view's scrollListenerDelegate when one is set. Each onScroll also hands the list view the
 * first visible position, so that it can update its sticky header offset.
 */
package com.fb568.shb.widget.sticky;

import android.os.Build;
import android.widget.AbsListView;

class ForwardingScrollListener implements AbsListView.OnScrollListener {

    private final StickyListHeadersListView listView;

    ForwardingScrollListener(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forward to the listener set on the list view, if any
        if (listView.scrollListenerDelegate != null) {

            listView.scrollListenerDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // On API levels below Froyo, the header offset is not updated from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            listView.updateStickyHeaderOffset(firstVisibleItem);
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.scrollListenerDelegate != null) {
            listView.scrollListenerDelegate.onScrollStateChanged(view, scrollState);
        }

    }
}
