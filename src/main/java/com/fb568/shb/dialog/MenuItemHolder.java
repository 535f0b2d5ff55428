/*
 * Row tag caching the text view and the row type used to decide reuse.
 */
package com.fb568.shb.dialog;

import android.widget.TextView;

class MenuItemHolder {

	TextView textView;
	int type;
}
