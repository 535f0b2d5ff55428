/*
 * Forwards a search keyword to the contacts screen, which filters its list through filterContacts.
 */
package com.fb568.shb.activity;

import com.fb568.shb.widget.CityNameSelectListener;

class ContactsSearchListener implements CityNameSelectListener {
    final ContactsActivity activity;

    ContactsSearchListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameSelected(String keyword) {
        this.activity.filterContacts(keyword);
    }
}
