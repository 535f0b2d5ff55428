/*
 * Reads the code field on click and passes its text to RegisterCheckCodeActivity.verifyCode
 * without trimming or checking it.
 */
package com.fb568.shb.account;

import android.view.View;

class RegisterCheckCodeSubmitListener implements View.OnClickListener {
    final RegisterCheckCodeActivity activity;

    RegisterCheckCodeSubmitListener(RegisterCheckCodeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString();
        activity.verifyCode(code);
    }
};
