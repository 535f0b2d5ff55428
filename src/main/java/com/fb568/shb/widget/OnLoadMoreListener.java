package com.fb568.shb.widget;

/**
 * Told when the user asks a LoadMoreFooter for the next page.
 */
public interface OnLoadMoreListener {
	/**
	 * The footer stays loading until setLoadMoreEnabled or hide is called.
	 */
	void onLoadMore();
}
