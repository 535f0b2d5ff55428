/*
 * Holder that caches an address row's text views so rows can be reused.
 */
package com.fb568.shb.adapter;

import android.widget.TextView;

class AddressViewHolder {
	final AddressAdapter adapter;
	TextView poiText;
	TextView addressText;
	TextView phoneText;
	TextView contactText;

	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
}
