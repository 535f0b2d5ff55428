/*
 * Caches a contact header row's title view, stored as that row's tag.
 */
package com.fb568.shb.adapter;

import android.widget.TextView;

class ContactHeaderViewHolder {

    final ContactsAdapter adapter;

    ContactHeaderViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
