/*
 * Loads the device contacts and then shows them. doInBackground fills the activity's contacts list
 * from contactSource off the UI thread, and onPostExecute then calls showContacts on the UI
 * thread.
 */
package com.fb568.shb.activity;

import android.os.AsyncTask;

public class ContactsLoadTask extends AsyncTask {
	final ContactsActivity activity;

	public ContactsLoadTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected Boolean loadContacts(Object ... params) {
		this.activity.contacts = this.activity.contactSource.getLocalContacts();
		return true;
	}

	protected void onContactsLoaded(Boolean result) {
		super.onPostExecute(result);
		this.activity.showContacts();
	}

	@Override
	protected Object doInBackground(Object ... params) {
		return this.loadContacts(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The raw AsyncTask passes Object, so the Boolean from loadContacts is cast back here.
		this.onContactsLoaded((Boolean) result);
	}
}
