/*
 * Jumps the contact list to the letter touched on the side index bar, after hiding the keyboard
 * for the search box.
 */
package com.fb568.shb.activity;

import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.widget.sticky.OnTouchingLetterChangedListener;

class ContactsSideBarListener implements OnTouchingLetterChangedListener {
    final ContactsActivity activity;

    ContactsSideBarListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        this.activity.hideKeyboard(this.activity.searchEdit);
        // An empty contact list, or a letter with no entry in the section map, leaves the list
        // where it is; the null check also keeps the next line's unboxing from failing.
        if (!this.activity.contacts.isEmpty() && this.activity.contactAdapter.getSectionPositions().get(letter) != null) {
            int position = this.activity.contactAdapter.getSectionPositions().get(letter);
            this.activity.contactListView.setSelection(position);
            // The contact at the scrolled-to position supplies the pinyin header that is passed to
            // searchDelayed.
            LocalContacts contact = this.activity.contactAdapter.getContact(position);
            if (contact != null) {
                this.activity.searchDelayed(contact.getPinyinHeader());
            }
        }
    }
}
