package com.fb568.shb.activity;

import com.fb568.shb.dialog.SexSelectListener;

import datetime.util.StringUtil;

class SexToggleCallback implements SexSelectListener {
    final UserinfoActivity activity;

    SexToggleCallback(UserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String string) {
        // Flips the label: "男" becomes "女", and anything else becomes "男".
        if (StringUtil.equals(string, "男")) {
            this.activity.sexText.setText("女");
        } else {
            this.activity.sexText.setText("男");
        }
        // Sent as "female": "0" when the label now reads "女", else "1".
        boolean bl = this.activity.sexText.getText().toString().trim().equals("女");
        String string2 = bl ? "0" : "1";
        this.activity.postRequest("female", string2, "http://app.cargo.example/api/member/edit");
    }
}
