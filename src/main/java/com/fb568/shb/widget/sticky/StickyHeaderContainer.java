package com.fb568.shb.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Wraps one list item view with either a header view or a background drawable stacked above it.
 */
class StickyHeaderContainer extends ViewGroup {

	/**
	 * The header view shown above the list item view, or null.
	 */
	View headerView;
	/** the list item view below the header */
	View  listItemView;
	/**
	 * Only used when headerView is null.
	 */
	int headerBackgroundHeight;
	/**
	 * The current header background for the list.
	 */
	Drawable headerBackground;
	/**
	 * Top of the list item view, set during layout.
	 */
	int headerOffset;

	public StickyHeaderContainer(Context context) {
		super(context);
	}

	/**
	 * Attaches the list item view and the optional header view, and stores
	 * the background drawn above the item when there is no header view.
	 * 
	 * @param listItemView list item view, must not be null
	 * @param headerView sticky header view if present or null
	 * @param headerBackground background for the sticky header if no
	 *            headerView
	 * @param headerBackgroundHeight height of the background
	 */
	void update(View listItemView, View headerView, Drawable headerBackground,
			int headerBackgroundHeight) {
		// A container always holds a list item view; the layout and measure code reads it without
		// a null check.
		if (listItemView == null) {
			throw new NullPointerException("List view item must not be null.");
		}
		if (this.listItemView != listItemView) {
			removeView(this.listItemView);
		 
			this.listItemView = listItemView;
			// A view may have only one parent, so it is detached from any other group before
			// addView.
			ViewParent parent = listItemView.getParent();
			if (parent != null && parent != this) {
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(listItemView);
				}
			}
			addView(listItemView);
		}
		if (this.headerView != headerView) {
			if (this.headerView != null) {
				removeView(this.headerView);
			}
			this.headerView = headerView;
			if (headerView != null) {
				
				addView(headerView);
			}
		}
		// The height is stored only together with a new drawable; the same drawable with another
		// height keeps the old height.
		if (this.headerBackground != headerBackground) {
			this.headerBackground = headerBackground;
			this.headerBackgroundHeight = headerBackgroundHeight;
			invalidate();
		}
	}

	boolean hasHeader() {
		return headerView != null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The background is drawn after the children and only when there is no header view; its
		// bounds come from onLayout.
		if (headerView == null) {
			if (null != headerBackground) {
				// Only clip below Honeycomb
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					// Clip the background drawable to its height
					canvas.clipRect(0, 0, getWidth(), headerBackgroundHeight);
				}
				headerBackground.draw(canvas);
			}
		}

	}

	/**
	 * The header or background occupies the top; the item fills the rest. Example: header measured
	 * 48, container height 148 gives the item 48 to 148 and headerOffset 48.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = getWidth();
		final int height = getHeight();
		if (headerView != null) {
			final int headerHeight = headerView.getMeasuredHeight();
			headerView.layout(0, 0, width, headerHeight);
			headerOffset = headerHeight;
			listItemView.layout(0, headerHeight, width, height);
		
		} else if (null != headerBackground) {
			headerBackground.setBounds(0, 0, width, headerBackgroundHeight);
			headerOffset = headerBackgroundHeight;
			listItemView
					.layout(0, headerBackgroundHeight, width, height);
		} else {
			// Without header or background the item starts at the top.
			headerOffset = 0;
			
			listItemView.layout(0, 0, width, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken as exact whatever the spec mode; the height ignores the parent's
		// spec.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int widthSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		if (headerView != null) {
			LayoutParams lp = headerView.getLayoutParams();
			// A positive layout height is used exactly; WRAP_CONTENT and MATCH_PARENT are negative
			// and are measured unspecified, at natural height.
			if (lp != null && lp.height > 0) {
				int headerHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
						MeasureSpec.EXACTLY);
				headerView.measure(widthSpec, headerHeightSpec);
			} else {
				headerView.measure(widthSpec,
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			height += headerView.getMeasuredHeight();
		} else if (headerBackground != null) {
			height += headerBackgroundHeight;
		}
		LayoutParams lp = listItemView.getLayoutParams();
		if (lp != null && lp.height > 0) {
			int listItemHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			listItemView.measure(widthSpec, listItemHeightSpec);
		} else {
			listItemView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		height += listItemView.getMeasuredHeight();

		// Total height is header (or background) plus item, e.g. 48 + 100 = 148.
		this.setMeasuredDimension(width, height);
	}
}
