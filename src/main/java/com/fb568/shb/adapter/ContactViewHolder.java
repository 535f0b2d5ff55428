/*
 * Caches a contact row's name and phone views, kept as the row's tag for reuse.
 */
package com.fb568.shb.adapter;

import android.widget.TextView;

class ContactViewHolder {

    final ContactsAdapter adapter;

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameView;
    public TextView signView;
}
