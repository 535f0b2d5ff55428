package com.fb568.shb.widget.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a StickyListHeadersListView: rows with the same header id form one section under the
 * header view.
 */
public interface StickyHeaderInterface extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Only neighbouring rows are compared, so equal ids far apart form separate sections.
	 */
	long getHeaderId(int position);
}
