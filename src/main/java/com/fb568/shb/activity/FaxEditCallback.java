/*
 * Applies a confirmed fax edit: it posts the trimmed text as fax to the member edit endpoint, then
 * shows it in the fax label.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class FaxEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    FaxEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String content, boolean isConfirm) {
        // A cancelled edit posts nothing and leaves the label as it was.
        if (isConfirm) {
            this.parent.activity.postRequest("fax", content.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.faxText.setText(content.trim());
        }
    }
}
