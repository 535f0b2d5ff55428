package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class LinkmanEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    LinkmanEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String string, boolean flag) {
        // Only a confirmed edit posts the "linkman" field and updates the contact phone label.
        if (flag) {
            this.parent.activity.postRequest("linkman", string.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.personPhoneText.setText(string.trim());
        }
    }
}
