package com.fb568.shb.fragment;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.TransportService;
import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.dialog.ExtraDemandDialog;
import com.fb568.shb.dialog.TimePickerDialog;
import com.fb568.shb.map.SLocation;

/**
 * Routes clicks from the transport screen's views; each branch compares by identity, so a view is
 * matched only if it is the exact instance held on the fragment.
 */
class TransportClickListener implements View.OnClickListener {
    final TransportFragment fragment;

    TransportClickListener(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each check is a separate if, not an else-if, so a view that matches several fields runs
        // every matching branch.
        if (view == fragment.locateButton) {
            fragment.showToast("定位中,请稍后...");
            Intent intent = new Intent(fragment.getActivity(), TransportService.class);
            // Value 22 is the command the service reads from this extra; the key spelling must
            // match what the service looks up.
            intent.putExtra("ACTTION_INTENTSS", 22);
            // The service answers with an ACTTION_LOCATE_STATE broadcast, and the first result
            // after this command carries locateBack true.
            fragment.getActivity().startService(intent);
        }
        if (view == fragment.startLayout) {
            Intent intent = new Intent(fragment.getActivity(), LocationActivity.class);
            intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_START);
            // Request code 10 with LOCATION_START lets the fragment's result handler tell a
            // start-point pick apart from the other location picks.
            fragment.startActivityForResult(intent, 10);
        }
        if (view == fragment.addStopButton) {
            // Adds a blank stop when the adapter allows one more; rebinding the adapter afterwards
            // makes the list view redraw.
            if (fragment.stopAdapter.canAddLocation()) {
                fragment.stopAdapter.addLocation(new SLocation());
                fragment.stopsLayout.setAdapter(fragment.stopAdapter);
            }
        }
        if (view == fragment.endLayout) {
            Intent intent = new Intent(fragment.getActivity(), LocationActivity.class);
            intent.putExtra("LOCATION_TYPE", SLocation.LOCATION_END);
            // Request code 20 with LOCATION_END marks the result as the end point.
            fragment.startActivityForResult(intent, 20);
        }
        if (view == fragment.nextButton) {
            fragment.requestQuote(true);
        }
        // Three views open the same options dialog; the chosen options come back through
        // fragment.optionsCallback.
        if (view == fragment.aqueryButton || view == fragment.aqueryText || view == fragment.aqueryContainer) {
            ExtraDemandDialog extraDialog = new ExtraDemandDialog(fragment.getActivity(), fragment.optionsCallback);
            // The dialog is seeded with the five current option flags, in the same order
            // OptionsCallback writes them back.
            extraDialog.setOptions(fragment.transferFlag, fragment.dragFlag, fragment.receiptFlag, fragment.followFlag, fragment.backFlag);
        }
        if (view == fragment.startTimeLayout || view == fragment.nowText) {
            // The picked time is returned through fragment.timeCallback; both the time row and the
            // now text open the picker.
            new TimePickerDialog(fragment.getActivity()).showWithCallback(fragment.timeCallback);
        }
    }
}
