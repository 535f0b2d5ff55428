/*
 * Back button on the profile screen that first hides the soft keyboard for the tapped view's
 * window, then goes back.
 */
package com.fb568.shb.activity;

import android.view.View;

class UserinfoBackClickListener implements View.OnClickListener {
    final UserinfoActivity activity;

    UserinfoBackClickListener(UserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Flag 0 asks for no extra hide options.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.onBackPressed();
    }
}
