/*
 * Dispatches taps on the profile rows. Text rows open an edit dialog, prefilled with the row's
 * current label and tied to a field callback that posts the change. The address row opens the map
 * screen, and the sex row opens the sex chooser.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.fb568.shb.WeekNames;
import com.fb568.shb.activity.map.MapLocationActivity;

class UserinfoClickListener implements View.OnClickListener {
    final UserinfoActivity activity;

    UserinfoClickListener(UserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Each branch accepts either the row layout or its text label, so tapping either one opens
        // the same editor. The callback receives this listener so it can reach the activity and
        // its labels.
        if (view == activity.nameLayout || view == activity.nicknameText) {
            // The name and company fields take text, the phone, fax and contact fields a phone
            // number.
            activity.showEditDialog(InputType.TYPE_CLASS_TEXT, "姓名", activity.nicknameText.getText().toString(), new FullNameEditCallback(
                    this));
        } else if (view == activity.addressLayout || view == activity.addressText) {
            // The static flag is cleared before the map screen opens. That screen gets
            // UsefulAddresses=true, and its result comes back to the activity under request code
            // 110.
            WeekNames.pickFromMap = false;
            intent = new Intent(activity, MapLocationActivity.class);
            intent.putExtra("UsefulAddresses", true);
            activity.startActivityForResult(intent, 110);
        } else if (view == activity.fixPhoneLayout || view == activity.fixPhoneText) {
            activity.showEditDialog(InputType.TYPE_CLASS_PHONE, "座机", activity.fixPhoneText.getText().toString(), new TelEditCallback(this));
        } else if (view == activity.faxLayout || view == activity.faxText) {
            activity.showEditDialog(InputType.TYPE_CLASS_PHONE, "传真", activity.faxText.getText().toString(), new FaxEditCallback(this));
        } else if (view == activity.personPhoneLayout || view == activity.personPhoneText) {
            activity.showEditDialog(InputType.TYPE_CLASS_PHONE, "联系人", activity.personPhoneText.getText().toString(), new LinkmanEditCallback(
                    this));
        } else if (view == activity.companyLayout || view == activity.companyText) {
            activity.showEditDialog(InputType.TYPE_CLASS_TEXT, "公司名称", activity.companyText.getText().toString(), new CoNameEditCallback(this));
        } else if (view == activity.sexLayout) {
            // The sex row opens the sex chooser instead of an edit dialog.
            activity.showSexDialog();
        }
    }
}
