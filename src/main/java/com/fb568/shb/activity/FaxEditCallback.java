package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class FaxEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    FaxEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String string, boolean flag) {
        // Only a confirmed edit posts the "fax" field and updates the fax label.
        if (flag) {
            this.parent.activity.postRequest("fax", string.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.faxText.setText(string.trim());
        }
    }
}
