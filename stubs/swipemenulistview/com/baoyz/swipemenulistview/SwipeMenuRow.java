/*
 * Part of the SwipeMenuListView stand-in written for this project: one list row, the adapter's
 * view with the row's menu buttons beside it on the right; open() shows the buttons and moves the
 * content left by their width, close() hides them again.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuRow extends FrameLayout {
	final View content;
	final SwipeMenu menu;
	private final LinearLayout menuView;
	private int menuWidth;
	int position;

	SwipeMenuRow(Context context, View content, SwipeMenu menu, final SwipeMenuListView listView) {
		super(context);
		this.content = content;
		this.menu = menu;
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			menuView.addView(createItemView(context, item),
					new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			menuWidth += item.getWidth();
			final int index = i;
			menuView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.onMenuItemClick(SwipeMenuRow.this, index);
				}
			});
		}
		menuView.setVisibility(View.GONE);
		addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	private static View createItemView(Context context, SwipeMenuItem item) {
		LinearLayout itemView = new LinearLayout(context);
		itemView.setOrientation(LinearLayout.VERTICAL);
		itemView.setGravity(Gravity.CENTER);
		itemView.setBackground(item.getBackground());
		if (item.getIcon() != 0) {
			ImageView iconView = new ImageView(context);
			iconView.setImageResource(item.getIcon());
			itemView.addView(iconView);
		}
		if (item.getTitle() != null) {
			TextView titleView = new TextView(context);
			titleView.setText(item.getTitle());
			titleView.setGravity(Gravity.CENTER);
			if (item.getTitleSize() > 0) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			if (item.getTitleColor() != 0) {
				titleView.setTextColor(item.getTitleColor());
			}
			itemView.addView(titleView);
		}
		return itemView;
	}

	boolean hasMenu() {
		return menuView.getChildCount() > 0;
	}

	boolean isOpen() {
		return menuView.getVisibility() == View.VISIBLE;
	}

	/** Whether x (in this row's coordinates) falls on the shown menu. */
	boolean isOnMenu(float x) {
		return isOpen() && x >= getWidth() - menuWidth;
	}

	void open() {
		if (hasMenu()) {
			menuView.setVisibility(View.VISIBLE);
			content.setTranslationX(-menuWidth);
		}
	}

	void close() {
		menuView.setVisibility(View.GONE);
		content.setTranslationX(0);
	}
}
