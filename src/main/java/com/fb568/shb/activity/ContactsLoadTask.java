package com.fb568.shb.activity;

import android.os.AsyncTask;

public class ContactsLoadTask extends AsyncTask {
	final ContactsActivity activity;

	public ContactsLoadTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected Boolean loadContacts(Object ... arrobject) {
		// Runs off the main thread; contacts is replaced there and read back in onContactsLoaded.
		this.activity.contacts = this.activity.contactSource.getLocalContacts();
		return true;
	}

	protected void onContactsLoaded(Boolean bl) {
		super.onPostExecute(bl);
		// Runs on the UI thread once loading is done.
		this.activity.showContacts();
	}

	@Override
	protected Object doInBackground(Object ... arrobject) {
		return this.loadContacts(arrobject);
	}

	@Override
	protected void onPostExecute(Object object) {
		this.onContactsLoaded((Boolean) object);
	}
}
