/*
 * Copies the five extra-demand choices from the dialog into the transport fragment's flags, then
 * redraws the options summary.
 */
package com.fb568.shb.fragment;

import com.fb568.shb.dialog.ExtraDemandListener;

class OptionsCallback implements ExtraDemandListener {
    final TransportFragment fragment;

    OptionsCallback(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean transfer, boolean drag, boolean receipt, boolean follow, boolean back) {
        fragment.transferFlag = transfer;
        fragment.dragFlag = drag;
        fragment.receiptFlag = receipt;
        fragment.followFlag = follow;
        fragment.backFlag = back;
        // Called after all five flags are set, so the summary text reflects the whole new set at
        // once.
        fragment.updateOptionsText();
    }
}
