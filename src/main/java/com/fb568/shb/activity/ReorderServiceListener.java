/*
 * Receives the five extra-demand choices confirmed in the dialog and stores them on
 * ReorderActivity, so the dialog can be reopened preset with them. It then writes a summary label
 * into aqueryHint.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.ExtraDemandListener;
import com.fb568.shb.util.MiscUtil;

class ReorderServiceListener implements ExtraDemandListener {

	final ReorderActivity activity;

	ReorderServiceListener(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean isPorter, boolean isWagon, boolean isReceipt,
			boolean isTrailing, boolean isClone) {
		activity.porterChecked = isPorter;
		activity.wagonChecked = isWagon;
		activity.billChecked = isReceipt;
		activity.followChecked = isTrailing;
		activity.backChecked = isClone;
		// Services are appended in a fixed order, and 、 is added only when text is already
		// present. For example, porter plus receipt gives 搬运、回单, and no choice at all gives an
		// empty hint.
		StringBuffer str = new StringBuffer();
		if (isPorter) {
			str.append("搬运");
		}
		if (isWagon) {
			if (MiscUtil.isEmpty(str.toString())) {
				str.append("小拖车");
			} else {
				str.append("、").append("小拖车");
			}
		}
		if (isReceipt) {
			if (MiscUtil.isEmpty(str.toString())) {
				str.append("回单");
			} else {
				str.append("、").append("回单");
			}
		}
		if (isTrailing) {
			if (MiscUtil.isEmpty(str.toString())) {
				str.append("跟车");
			} else {
				str.append("、").append("跟车");
			}
		}
		if (isClone) {
			if (MiscUtil.isEmpty(str.toString())) {
				str.append("回程");
			} else {
				str.append("、").append("回程");
			}
		}
		activity.aqueryHint.setText(str.toString());
	}

}
