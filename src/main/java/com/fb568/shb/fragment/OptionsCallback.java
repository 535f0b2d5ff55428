package com.fb568.shb.fragment;

import com.fb568.shb.dialog.ExtraDemandListener;

/**
 * Copies the dialog's five choices onto the fragment, then refreshes the summary text so it
 * matches the new flags.
 */
class OptionsCallback implements ExtraDemandListener {
    final TransportFragment fragment;

    OptionsCallback(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean localTransfer, boolean elevatorSupport, boolean receipt, boolean containerSupport, boolean roundTrip) {
        fragment.transferFlag = (localTransfer);
        fragment.dragFlag = (elevatorSupport);
        fragment.receiptFlag = (receipt);
        fragment.followFlag = (containerSupport);
        fragment.backFlag = (roundTrip);
        fragment.updateOptionsText();
    }
}
