/*
 * List footer that offers the next page. setCounts chooses between offering and hiding,
 * setLoadMoreEnabled shows the prompt or the end text, and a tap while enabled and not already
 * loading switches to progress and calls the listener once. Only the inner contentLayout is shown
 * or hidden while the outer view stays in the list, so hidden it takes no height. Every state
 * setter clears loading, so callers end a load with setCounts, setLoadMoreEnabled or hide.
 */
package com.fb568.shb.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fb568.shb.R;

/**
 * Footer row of a list offering the next page; a tap shows the progress and asks the
 * OnLoadMoreListener. Hidden, it takes no height.
 */
public class LoadMoreFooter extends LinearLayout implements View.OnClickListener {
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private TextView textView;
	private OnLoadMoreListener loadMoreListener;
	private boolean enabled;
	/**
	 * Blocks further taps until a setter ends the load.
	 */
	private boolean loading;

	public LoadMoreFooter(Context context) {
		super(context);
		// 12 dp vertical padding; e.g. density 3 gives 36 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		contentLayout.addView(progressBar);
		textView = new TextView(context);
		contentLayout.addView(textView);
		// The tap target is the inner row, not the footer view itself.
		contentLayout.setOnClickListener(this);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Starts hidden until the first setCounts or setLoadMoreEnabled.
		hide();
	}

	public void attachTo(ListView list) {
		// Not selectable, so the list's item click does not fire for this row; on older Android
		// footers must be added before the adapter is set.
		list.addFooterView(this, null, false);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * Offers the next page while fewer rows are shown than there are in total, else hides.
	 */
	public void setCounts(int shown, int total) {
		// e.g. 20 shown of 35 offers more; 35 of 35, or more shown than the total, hides.
		if (shown < total) {
			setLoadMoreEnabled(true);
		} else {
			hide();
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		this.enabled = enabled;
		// Resetting loading here is what ends a load in progress.
		loading = false;
		progressBar.setVisibility(GONE);
		// With enabled false the row stays visible with the end text, unlike hide.
		textView.setText(enabled ? "点击加载更多" : "没有更多了");
		contentLayout.setVisibility(VISIBLE);
	}

	public void hide() {
		enabled = false;
		loading = false;
		contentLayout.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while disabled or loading, and when no listener is set.
		if (!enabled || loading || loadMoreListener == null) {
			return;
		}
		loading = true;
		progressBar.setVisibility(VISIBLE);
		textView.setText(R.string.loading);
		loadMoreListener.onLoadMore();
	}
}
