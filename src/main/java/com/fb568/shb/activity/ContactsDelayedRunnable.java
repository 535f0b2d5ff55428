package com.fb568.shb.activity;

import android.view.View;

class ContactsDelayedRunnable implements Runnable {
	final ContactsActivity activity;

	ContactsDelayedRunnable(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The letter hint is hidden only while status is still 0 when the delayed run happens.
		if (this.activity.status == 0) {
			this.activity.letterHint.updateVisibility(View.INVISIBLE);
		}
	}
}
