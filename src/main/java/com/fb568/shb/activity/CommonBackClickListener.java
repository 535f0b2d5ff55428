/*
 * Back button handler that passes clicks straight to the activity's onBackPressed.
 */
package com.fb568.shb.activity;

import android.view.View;

class CommonBackClickListener implements View.OnClickListener {
    final CommonActivity activity;

    CommonBackClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
