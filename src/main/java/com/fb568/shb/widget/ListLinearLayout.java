/*
 * Shows every item of a BaseAdapter as a direct child of this LinearLayout, with no view
 * recycling. setAdapter records the adapter and its count and then calls fillViews, which rebuilds
 * all children. Click, touch and long-click listeners set on the layout are stored and attached to
 * each item view, so set them before the adapter or call fillViews again.
 */
package com.fb568.shb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

@SuppressLint("ResourceAsColor")
public class ListLinearLayout extends LinearLayout {
	private OnClickListener onClickListener = null;
	private OnTouchListener onTouchListener = null;
	private OnLongClickListener onLongClickListener = null;
	private BaseAdapter adapter = null;
	private ScrollView scrollView = null;
	private boolean loadmore = false;
	/**
	 * Count taken once in setAdapter, so later adapter changes appear only after setAdapter runs
	 * again.
	 */
	private int itemCount = 0;

	public ListLinearLayout(Context context) {
		super(context);
	}

	public ListLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fillViews() {
		removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < itemCount; i++) {
				// No convertView is offered, so earlier child views are never reused.
				View v = adapter.getView(i, null, null);
				if (this.getOrientation() == HORIZONTAL) {
					v.setLayoutParams(new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
				 
					v.setLayoutParams(new LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			 
				// The item is stored as the tag so a shared listener can get it back from the
				// clicked view.
				v.setTag(adapter.getItem(i));
				v.setOnTouchListener(onTouchListener);
				v.setOnClickListener(onClickListener);
				v.setOnLongClickListener(onLongClickListener);
				// The id equals the position, for example 0 for the first item.
				v.setId(i);
				addView(v, i);

			}
		}
	}

	public void clearViews() {
		removeAllViews();
	}

	public int getCount() {
		return this.itemCount;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		this.itemCount = adapter.getCount();
		fillViews();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		this.onLongClickListener = listener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.onTouchListener = listener;
	}

	public void setShowLoadmore(boolean show) {
		this.loadmore = show;
	}

	public  void setmScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

}
