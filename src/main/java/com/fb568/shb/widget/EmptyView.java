package com.fb568.shb.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fb568.shb.R;

/**
 * Status shown in place of a list while its adapter is empty: a title and a hint, or a progress
 * with a message while loading. A tap goes to the EmptyClickListener.
 */
public class EmptyView extends LinearLayout implements View.OnClickListener {
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView hintView;
	private String title = "";
	private String hint = "";
	private EmptyClickListener emptyClickListener;

	public EmptyView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		titleView.setTextSize(16);
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		hintView = new TextView(context);
		hintView.setTextSize(14);
		hintView.setTextColor(context.getResources().getColor(R.color.gray));
		addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	/**
	 * Puts this view next to the list, in the list's place, and lets the list show it while empty.
	 */
	public void attachTo(AbsListView list) {
		// The list must already sit in a ViewGroup; this view takes the next index and the list's
		// own layout params, so it fills the same spot.
		ViewGroup parent = (ViewGroup) list.getParent();
		parent.addView(this, parent.indexOfChild(list) + 1, list.getLayoutParams());
		// From here the list switches between itself and this view as its adapter empties and
		// fills.
		list.setEmptyView(this);
	}

	public void showStatus(String title, String hint) {
		this.title = title;
		this.hint = hint;
		refresh();
	}

	/**
	 * Loading state: the progress and the message, without the hint.
	 */
	public void setMessage(String message) {
		// The title and hint fields stay untouched, so refresh brings them back.
		progressBar.setVisibility(VISIBLE);
		showText(titleView, message);
		hintView.setVisibility(GONE);
	}

	/**
	 * Ends the loading state and shows the last title and hint again.
	 */
	public void refresh() {
		progressBar.setVisibility(GONE);
		showText(titleView, title);
		showText(hintView, hint);
	}

	private void showText(TextView view, String text) {
		view.setText(text);
		// Null or empty text hides the view so it takes no room; before any showStatus both texts
		// are empty and hidden.
		view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	public void setOnEmptyClickListener(EmptyClickListener listener) {
		this.emptyClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (emptyClickListener != null) {
			emptyClickListener.onEmptyClick();
		}
	}
}
