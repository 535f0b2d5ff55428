/*
 * Supplies a WheelView's items as index-addressed text and integer values, bounded by a start and
 * end value that updateItems turns into the item list.
 */
package com.talvevan.wheel.adapter;

import android.graphics.Paint;

import com.talvevan.wheel.WheelView;

/**
 * 转子适配器：WheelView显示的Item文字和对应的值
 */
public interface WheelAdapter {

	int getItemCount();

	String getItemText(int index);

	/**
	 * 用指定画笔量出的最宽Item文字宽度
	 */
	float getMaxTextWidth(Paint paint);

	int getValue(int index);

	int indexOfValue(int value);

	void setWheelView(WheelView wheelView);

	void setStartValue(int value);

	void setEndValue(int value);

	/**
	 * 按起止值重新生成Item
	 */
	void updateItems();
}
