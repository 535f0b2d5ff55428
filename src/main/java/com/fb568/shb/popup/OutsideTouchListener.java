/*
 * Touch interceptor that dismisses the popup's window on ACTION_OUTSIDE and consumes that event;
 * any other touch returns false, so normal handling continues.
 */
package com.fb568.shb.popup;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BasePopup popup;

    OutsideTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchOutside = MotionEvent.ACTION_OUTSIDE == event.getAction();
        if (touchOutside) {
            popup.window.dismiss();

            return true;
        }

        return false;
    }
}
