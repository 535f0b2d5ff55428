/*
 * Abstraction for fetching the device's contacts as LocalContacts entries.
 */
package com.fb568.shb.db;

import com.fb568.shb.data.LocalContacts;

import java.util.List;

public abstract interface LocalContactsSource {
	public abstract List<LocalContacts> getLocalContacts();
}
