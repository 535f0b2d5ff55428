/*
 * Handles the logout dialog. Confirming logs the user out, while declining goes straight to the
 * app-exit prompt.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.dialog.LogoutCallback;

class LogoutConfirmListener implements LogoutCallback {
    final MineFragment fragment;

    LogoutConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(boolean confirm) {
        if (confirm) {
            fragment.logout();
        } else {
            fragment.confirmExit();
        }
    }
}
