/*
 * Empties the code field of RegisterCheckCodeActivity on any click, whatever view the listener is
 * attached to.
 */
package com.fb568.shb.account;

import android.view.View;

class RegisterCheckCodeClearListener implements View.OnClickListener{

    final RegisterCheckCodeActivity activity;

    RegisterCheckCodeClearListener(RegisterCheckCodeActivity ctx) {
        activity = ctx;
    }
    @Override
    public void onClick(View v) {
        activity.codeInput.setText("");
    }
}
