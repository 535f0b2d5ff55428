/*
 * Handles a tap on the empty view: with no token it opens login, otherwise it clears the empty
 * message and calls fetchDrivers again.
 */
package com.fb568.shb.activity;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyClickListener;

class CarsmanaEmptyClickListener implements EmptyClickListener {
    final CarsmanaActivity activity;

    CarsmanaEmptyClickListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyClick() {
        // The empty token is the app's default, so this branch also covers a user who never logged
        // in.
        if (MiscUtil.isEmpty(activity.app.getToken())) {
            this.activity.openLogin();
        } else {
            this.activity.emptyView.setMessage("");
            this.activity.fetchDrivers();
        }
    }
}
