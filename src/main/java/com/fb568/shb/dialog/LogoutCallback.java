/*
 * Callback for the logout dialog; isChange is true for the change row and false for the logout
 * row.
 */
package com.fb568.shb.dialog;

public interface LogoutCallback {
   public void onChoice(boolean isChange);
}
