/*
 * Before each draw, recomputes the screen point the map pin marks. The map touch listener turns
 * that point into a map coordinate.
 */
package com.fb568.shb.activity.map;

import android.view.ViewTreeObserver;

class MapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MapLocationActivity activity;

    MapPreDrawListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int[] iconLocation = new int[2];
        activity.pinIcon.getLocationInWindow(iconLocation);
        activity.pinScreenX = iconLocation[0];
        activity.pinScreenY = iconLocation[1];
        // x moves to the icon's horizontal centre and y rises by 1.5 icon heights. For example, an
        // icon at (100, 400) sized 40 by 60 gives (120, 310).
        activity.pinScreenX += (activity.pinIcon.getRight() - activity.pinIcon.getLeft()) / 2;
        activity.pinScreenY = (int) (activity.pinScreenY - (activity.pinIcon.getBottom() - activity.pinIcon.getTop()) * 1.5);
        // Returning true lets the draw proceed.
        return true;
    }
}
