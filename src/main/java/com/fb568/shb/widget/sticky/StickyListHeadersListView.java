/*
 * Draws a floating copy of the current section's header over a ListView whose rows are wrapped by
 * StickyHeaderAdapter. The constructor installs a ForwardingScrollListener through the superclass,
 * while the overridden setOnScrollListener only stores the caller's listener.
 * updateStickyHeaderOffset picks and sizes the header for the first visible row and computes how
 * far it is pushed up. dispatchDraw then paints it after the rows.
 */
package com.fb568.shb.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView whose sections start with their header, and whose top shows the header of the first
 * visible row, pushed up by the next section's header.
 */
public class StickyListHeadersListView extends ListView {
	/**
	 * The scroll listener set by the list's user; the list keeps its own to move the header.
	 */
	AbsListView.OnScrollListener scrollListenerDelegate;
	private StickyHeaderInterface stickyAdapter;
	private View stickyHeader;
	/**
	 * This is the header id that stickyHeader was built for. A new view is fetched only when the
	 * first visible row's id differs.
	 */
	private long stickyHeaderId;
	private int stickyHeaderOffset;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new ForwardingScrollListener(this));
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListenerDelegate = listener;
	}

	public void setAdapter(StickyHeaderInterface adapter) {
		stickyAdapter = adapter;
		stickyHeader = null;
		super.setAdapter(new StickyHeaderAdapter(getContext(), adapter));
	}

	void updateStickyHeaderOffset(int firstVisibleItem) {
		// firstVisibleItem counts the ListView's own header views, which are not adapter rows.
		// Before them or past the end, no sticky header is drawn.
		int position = firstVisibleItem - getHeaderViewsCount();
		if (stickyAdapter == null || position < 0 || position >= stickyAdapter.getCount()) {
			stickyHeader = null;
			return;
		}
		long headerId = stickyAdapter.getHeaderId(position);
		if (stickyHeader == null || headerId != stickyHeaderId) {
			stickyHeader = stickyAdapter.getHeaderView(position, stickyHeader, this);
			stickyHeaderId = headerId;
			// The header is never attached to the list, so it is measured to the list's exact
			// width and laid out by hand before it can be drawn.
			stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
		}
		stickyHeaderOffset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTop() > 0 && child instanceof StickyHeaderContainer && ((StickyHeaderContainer) child).hasHeader()) {
				// The first lower row that opens a section pushes the header up. With a 40 px
				// header and that row's top at 25, the offset is -15; at 60 or more it stays 0.
				stickyHeaderOffset = Math.min(0, child.getTop() - stickyHeader.getHeight());
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyHeader != null) {
			canvas.save();
			// The header is drawn after the rows so that it covers them. Save and restore keep the
			// shift from reaching later drawing.
			canvas.translate(0, stickyHeaderOffset);
			stickyHeader.draw(canvas);
			canvas.restore();
		}
	}
}
