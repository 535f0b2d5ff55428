package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class TelEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    TelEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String string, boolean flag) {
        // Only a confirmed edit posts the "tel" field and updates the landline label.
        if (flag) {
            this.parent.activity.postRequest("tel", string.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.fixPhoneText.setText(string.trim());
        }
    }
}
