/*
 * Applies a confirmed contact person edit: it posts the trimmed text as linkman to the member edit
 * endpoint and shows it in the contact label.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class LinkmanEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    LinkmanEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String content, boolean isConfirm) {
        // The label is set right after postRequest returns, using the same trimmed text that was
        // posted.
        if (isConfirm) {
            this.parent.activity.postRequest("linkman", content.trim(), "http://app.cargo.example/api/member/edit");
            this.parent.activity.personPhoneText.setText(content.trim());
        }
    }
}
