/*
 * Adapts a StickyHeaderInterface for a plain ListView. Every call except getView is passed
 * straight to the delegate. getView puts the delegate's row, plus a header view where a section
 * begins, into one reusable StickyHeaderContainer.
 */
package com.fb568.shb.widget.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps each row of a StickyHeaderInterface in a StickyHeaderContainer, with the header view above
 * the first row of each section.
 */
class StickyHeaderAdapter extends BaseAdapter {
	private final Context context;
	private final StickyHeaderInterface delegate;

	StickyHeaderAdapter(Context context, StickyHeaderInterface delegate) {
		this.context = context;
		this.delegate = delegate;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	/**
	 * Observers are registered on the delegate itself, so its change notices reach the ListView
	 * without going through this wrapper.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is a container made here, and its inner row and header views are
		// handed back to the delegate for reuse.
		StickyHeaderContainer container = convertView == null ? new StickyHeaderContainer(context) : (StickyHeaderContainer) convertView;
		View itemView = delegate.getView(position, container.listItemView, parent);
		View headerView = null;
		// A section starts at position 0 or where the header id differs from the previous row's.
		// With ids 1, 1, 2, only positions 0 and 2 get a header view; the others pass null.
		if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
			headerView = delegate.getHeaderView(position, container.headerView, container);
		}
		container.update(itemView, headerView, null, 0);
		return container;
	}
}
