package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class FullNameEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    FullNameEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String content, boolean isConfirm) {
        // A false isConfirm, or a cancelled edit, leaves both the server and the label untouched.
        if (isConfirm) {
            // The trimmed value is sent to the server, then the label shows the same trimmed
            // value.
            this.parent.activity.postRequest("fullname", content.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.nicknameText.setText(content.trim());
        }
    }
}
