package com.fb568.shb.popup;

public interface DismissListener {
    /**
     * TitlePopup.onDismiss calls this only when no item click closed the menu.
     */
    public void onMenuDismissed();
}
