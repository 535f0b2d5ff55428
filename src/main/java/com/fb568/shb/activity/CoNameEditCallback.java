/*
 * Applies a confirmed edit of the company name: it posts the trimmed text as co_name to the member
 * edit endpoint.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.EditResultListener;

class CoNameEditCallback implements EditResultListener {
    final UserinfoClickListener parent;

    CoNameEditCallback(UserinfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String content, boolean isConfirm) {
        if (isConfirm) {
            this.parent.activity.postRequest("co_name", content.trim(), "http://app.cargo.example/api/member/edit");
            // The label is set right after postRequest returns, using the same trimmed text that
            // was posted.
            this.parent.activity.companyText.setText(content.trim());
        }
    }
}
