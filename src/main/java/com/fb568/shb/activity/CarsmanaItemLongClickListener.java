/*
 * Opens the car options dialog for a long-pressed driver row and hands the dialog a callback bound
 * to this listener.
 */
package com.fb568.shb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.dialog.CarOptionsDialog;
import com.fb568.shb.response.DriverInfo;

class CarsmanaItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CarsmanaActivity activity;

    CarsmanaItemLongClickListener(CarsmanaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The driver must be stored before the dialog is built, because CarsmanaCallChoiceCallback
        // reads selectedDriver from the activity.
        this.activity.selectedDriver = (DriverInfo) adapterView.getAdapter().getItem(position);
        new CarOptionsDialog(this.activity).setCallback(new CarsmanaCallChoiceCallback(this));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
