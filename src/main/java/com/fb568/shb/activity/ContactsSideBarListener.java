package com.fb568.shb.activity;

import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.widget.sticky.OnTouchingLetterChangedListener;

class ContactsSideBarListener implements OnTouchingLetterChangedListener {
    final ContactsActivity activity;

    ContactsSideBarListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String string) {
        this.activity.hideKeyboard(this.activity.searchEdit);
        // Skipped when the list is empty or the letter has no position in the map.
        if (!this.activity.contacts.isEmpty() && this.activity.contactAdapter.getSectionPositions().get(string) != null) {
            int n = (Integer) this.activity.contactAdapter.getSectionPositions().get(string);
            this.activity.contactListView.setSelection(n);
            LocalContacts localContacts = this.activity.contactAdapter.getContact(n);
            if (localContacts != null) {
                // The search uses the pinyin header of the contact at that position.
                this.activity.searchDelayed(localContacts.getPinyinHeader());
            }
        }
    }
}
