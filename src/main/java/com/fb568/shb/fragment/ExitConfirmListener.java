/*
 * Runs requestExit on the mine fragment only when the user confirms the exit prompt; declining
 * does nothing.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.dialog.MessageTipsCallback;

class ExitConfirmListener implements MessageTipsCallback {
    final MineFragment fragment;

    ExitConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(boolean confirm) {
        if (confirm) {
            fragment.requestExit();
        }
    }
}
