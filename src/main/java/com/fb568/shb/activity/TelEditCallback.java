/*
 * Applies a confirmed landline edit: it posts the trimmed text as tel to the member edit endpoint
 * and shows it in the landline label.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class TelEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    TelEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String content, boolean isConfirm) {
        // A cancelled edit posts nothing and leaves the label as it was.
        if (isConfirm) {
            this.parent.activity.postRequest("tel", content.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.fixPhoneText.setText(content.trim());
        }
    }
}
