/*
 * Receives true when TipsDialog is confirmed, false when cancelled.
 */
package com.fb568.shb.dialog;

public interface TipsListener {

	void onResult(boolean confirmed);
}
