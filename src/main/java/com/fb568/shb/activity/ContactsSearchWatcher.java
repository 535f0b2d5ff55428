/*
 * Watches the contact search box. After each edit it shows or hides the clear button and sends the
 * trimmed query to the activity's search listener.
 */
package com.fb568.shb.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.util.MiscUtil;

class ContactsSearchWatcher implements TextWatcher {
    final ContactsActivity activity;

    ContactsSearchWatcher(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (MiscUtil.isEmpty(editable.toString().trim())) {
            // Whitespace-only text counts as empty, so the clear button is hidden.
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        // With no listener set, only the clear button changes. The query is read again from
        // searchEdit rather than taken from the Editable argument.
        if (this.activity.searchListener != null) {
            this.activity.searchListener.onNameSelected(this.activity.searchEdit.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
