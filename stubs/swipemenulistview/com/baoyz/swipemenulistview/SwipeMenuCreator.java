/*
 * Stand-in for SwipeMenuListView's menu creator, written for this project: fills the swipe menu
 * of a row when SwipeMenuListView builds that row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
