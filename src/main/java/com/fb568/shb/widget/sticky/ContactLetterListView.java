/*
 * Draws 27 labels in equal-height rows and maps the touch's y position to a row. While the finger
 * is down, each move into a new row highlights it and reports its label once; on release or cancel
 * the highlight clears and nothing is reported. setCityLetter swaps the label set and redraws.
 */
package com.fb568.shb.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fb568.shb.R;

/**
 * Side bar of letters, A to Z with "#" last ("热" first instead for cities); reports the letter the
 * finger is on.
 */
public class ContactLetterListView extends View {
	private String[] letters = buildLetters(false);
	private OnTouchingLetterChangedListener letterListener;
	/**
	 * -1 means no row is touched.
	 */
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ContactLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * With cityLetter false, slots 0 to 25 hold A to Z and slot 26 "#"; with true, slot 0 holds
	 * "热" and slots 1 to 26 hold A to Z.
	 */
	private static String[] buildLetters(boolean cityLetter) {
		String[] result = new String[27];
		for (int i = 0; i < 26; i++) {
			result[cityLetter ? i + 1 : i] = String.valueOf((char) ('A' + i));
		}
		result[cityLetter ? 0 : 26] = cityLetter ? "热" : "#";
		return result;
	}

	public void setCityLetter(boolean cityLetter) {
		letters = buildLetters(cityLetter);
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// e.g. a 540 px tall view gives 20 px rows.
		float rowHeight = getHeight() / (float) letters.length;
		// Text takes 80 percent of a row, capped at 14 sp, so a tall bar does not get huge
		// letters.
		paint.setTextSize(Math.min(rowHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == touchedIndex ? getResources().getColor(R.color.org_color) : Color.GRAY);
			// Puts the baseline half a text size below the row's middle; e.g. 20 px rows and 16 px
			// text put row i at i*20+18.
			canvas.drawText(letters[i], getWidth() / 2f, rowHeight * i + (rowHeight + paint.getTextSize()) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Release or cancel only clears the highlight; no letter is reported.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
		} else {
			// e.g. y 300 in a 540 px view gives 15, which is "P" without city letters; y slightly
			// above the top truncates to row 0, and past the bottom gives 27 or more and is
			// skipped.
			int index = (int) (event.getY() / getHeight() * letters.length);
			if (index >= 0 && index < letters.length && index != touchedIndex) {
				touchedIndex = index;
				// A listener must be set before the first touch.
				letterListener.onLetterSelected(letters[index]);
			}
		}
		invalidate();
		// Consuming every event keeps move and up events coming to this view.
		return true;
	}
}
