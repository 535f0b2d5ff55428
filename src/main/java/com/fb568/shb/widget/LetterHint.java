/*
 * Creates one square TextView, adds it to the centre of the activity's decor view and starts it
 * invisible; callers then set the letter and switch it between visible and invisible, and dismiss
 * takes it off the window.
 */
package com.fb568.shb.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Big letter shown over the centre of an activity's screen while the letter bar is used.
 */
public class LetterHint {
	private TextView letterView;

	public LetterHint(Context context) {
		letterView = new TextView(context);
		letterView.setTextSize(40);
		letterView.setTextColor(Color.WHITE);
		// 0x99 alpha is 153 of 255, about 60 percent opaque black.
		letterView.setBackgroundColor(0x99000000);
		letterView.setGravity(Gravity.CENTER);
		// INVISIBLE keeps the view in place, so showing it later needs no new layout.
		letterView.setVisibility(View.INVISIBLE);
		// 80 dp in pixels; e.g. density 2 gives 160 px a side.
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		// The context must be an Activity, or this cast fails.
		ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		decorView.addView(letterView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
	}

	public void setLetter(String letter) {
		letterView.setText(letter);
	}

	/**
	 * Takes View.VISIBLE or View.INVISIBLE.
	 */
	public void updateVisibility(int visibility) {
		letterView.setVisibility(visibility);
	}

	/**
	 * Afterwards the view has no parent.
	 */
	public void dismiss() {
		((ViewGroup) letterView.getParent()).removeView(letterView);
	}
}
