/*
 * Picks a contact from the list and returns it to the caller, or first asks which number to use.
 */
package com.fb568.shb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fb568.shb.data.LocalContacts;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedContact = (LocalContacts) adapterView.getAdapter().getItem(position);
        // A contact with one number, or none, is returned at once as RESULT_OK under
        // "LocalContacts" and the screen finishes; two or more open the number chooser first.
        if (this.activity.selectedContact.getPhoneNums().size() > 1) {
            this.activity.showPhoneChooser();
        } else {
            Intent intent = new Intent();
            intent.putExtra("LocalContacts", this.activity.selectedContact);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
