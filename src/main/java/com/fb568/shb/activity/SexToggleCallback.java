/*
 * Updates the sex label from the chooser and posts the matching female flag to the member edit
 * endpoint.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.SexSelectListener;

import datetime.util.StringUtil;

class SexToggleCallback implements SexSelectListener {
    final UserinfoActivity activity;

    SexToggleCallback(UserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String sex) {
        // Shows the chosen label: "男" stays "男", and anything else becomes "女".
        if (StringUtil.equals(sex, "男")) {
            this.activity.sexText.setText("男");
        } else {
            this.activity.sexText.setText("女");
        }
        // The posted value comes from the label just set: "女" sends female=0 and anything else
        // sends 1, the same mapping UserinfoSaveCallback uses for sex 0 and 1.
        boolean isFemale = this.activity.sexText.getText().toString().trim().equals("女");
        String female = isFemale ? "0" : "1";
        this.activity.postRequest("female", female, "http://app.cargo.example/api/member/edit");
    }
}
