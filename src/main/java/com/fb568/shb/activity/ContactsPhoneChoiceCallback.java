/*
 * Finishes the contacts screen once the user picks one of a contact's several phone numbers.
 */
package com.fb568.shb.activity;

import android.app.Activity;
import android.content.Intent;

import com.fb568.shb.dialog.ItemSelectListener;

class ContactsPhoneChoiceCallback implements ItemSelectListener {
	final ContactsActivity activity;
	private final String[] phoneNums;

	ContactsPhoneChoiceCallback(ContactsActivity activity, String[] phoneNums) {
		this.activity = activity;
		this.phoneNums = phoneNums;
	}

	@Override
	public void onSelect(int position) {
		// position indexes the array given to the constructor, so it must be in range.
		this.activity.selectedContact.setPhoneNum(this.phoneNums[position]);
		// The chosen number is written into selectedContact first, so the returned "LocalContacts"
		// extra carries only that number as its phone number.
		Intent intent = new Intent();
		intent.putExtra("LocalContacts", this.activity.selectedContact);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
