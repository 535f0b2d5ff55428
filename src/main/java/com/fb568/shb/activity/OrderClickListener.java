/*
 * Routes clicks on the order screen. It submits the order or asks for login, opens the time
 * picker, opens the route map, chooses a navigation app, and switches the highway fee option.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.activity.map.MapRouteActivity;
import com.fb568.shb.dialog.TimePickerDialog;
import com.fb568.shb.util.MiscUtil;

class OrderClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // The checks are separate ifs rather than else-ifs; only one can match, since each
        // compares against a different view.
        if (view == this.activity.nextButton) {
            // An empty token means nobody is logged in, so the login screen opens instead of
            // submitting.
            if (MiscUtil.isEmpty(this.activity.app.getToken())) {
                this.activity.openLogin();
            } else {
                this.activity.submitOrder();
            }
        }
        if (view == this.activity.timeImage || view == this.activity.timeLayout) {
            // Tapping either the time icon or its row opens the picker, which reports back through
            // the activity's callback.
            new TimePickerDialog(this.activity).showWithCallback(this.activity.callback);
        }
        if (view == this.activity.directionLayout) {
            intent = new Intent(this.activity, MapRouteActivity.class);
            // The route map gets the current record under "order".
            intent.putExtra("order", this.activity.recordInfo);
            this.activity.startActivity(intent);
        }
        if (view == this.activity.navigationLayout) {
            this.activity.showMapChooser();
        }
        if (view == this.activity.freewayLayout) {
            // The fee is recalculated with the opposite of the box's current checked state.
            this.activity.calculateFee(!this.activity.highwayBox.isChecked());
        }
    }
}
