package com.fb568.shb.widget;

/**
 * Receives the text typed into a search box, to filter a list by name.
 */
public interface CityNameSelectListener {
	/**
	 * Called with the typed text; the filtering is the implementer's.
	 */
	void onNameSelected(String name);
}
