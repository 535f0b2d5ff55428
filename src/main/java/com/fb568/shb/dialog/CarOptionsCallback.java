/*
 * Callback for the car options dialog, receiving the index of the tapped row.
 */
package com.fb568.shb.dialog;

public interface CarOptionsCallback {
     public void onSelect(int item);
}
