/*
 * Reads phone entries from the Android contacts provider, ordered by sort_key, and folds them into
 * one LocalContacts per contact id that holds all of its numbers. Each new contact gets an index
 * header taken from its sort key, or from its pinyin initial, or "#" as a last resort. Only the
 * first contact of each run of equal headers keeps the letter for display. Errors are caught, and
 * the list built so far is returned.
 */
package com.fb568.shb.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalContactsProvider implements LocalContactsSource {
	private Context context;
	private ContentResolver resolver;
	/**
	 * Phone rows of the system contacts provider; one contact can appear as several rows, one per
	 * number.
	 */
	static final Uri CONTACTS_PHONE_URI = Uri
			.parse("content://com.android.contacts/data/phones");

	/**
	 * Indices for these columns are looked up by name once per query.
	 */
	private static final String[] PROJECTION = new String[] { "contact_id",
			"display_name", "data1", "sort_key", "data_version" };

	public LocalContactsProvider(Context context) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}

	/**
	 * Linear search by string id over a copy of the list, so each row costs time in proportion to
	 * the contacts already collected.
	 */
	private LocalContacts findContactById(List<LocalContacts> sortList,
			String contactId) {
		LocalContacts result = null;
		List<LocalContacts> orgList = new ArrayList<LocalContacts>(sortList);
		for (LocalContacts c : orgList) {
			if (c != null && c.getContactId().equals(contactId)) {
				result = c;
				break;
			}
		}
		return result;
	}

	@Override
	public List<LocalContacts> getLocalContacts() {
		List<LocalContacts> result = new ArrayList<LocalContacts>();

		Cursor cursor = null;
		try {
			// sort_key COLLATE LOCALIZED ASC 按照名字排序

			String sortOrder = "sort_key COLLATE LOCALIZED ASC ";

			cursor = resolver.query(CONTACTS_PHONE_URI, PROJECTION, null, null,
					sortOrder);
			if (cursor != null) {
				int idx_ContactId = cursor.getColumnIndex("contact_id");
				int idx_DisplayName = cursor.getColumnIndex("display_name");
				int idx_Num = cursor.getColumnIndex("data1");
				int idx_VERSION = cursor.getColumnIndex("data_version");

				int idx_Key = cursor.getColumnIndex("sort_key");
				while (cursor.moveToNext()) {
					String sortKey = "";
					// A row with no number is skipped rather than ending the list.
					if (cursor.isNull(idx_Num))
						continue;
					// Dashes and spaces are stripped, e.g. "12-34 56" becomes "123456".
					String phoneNum = cursor.getString(idx_Num).replace("-", "")
							.replace(" ", "");
					// The id is read as a number and compared as text, matching what setContactId
					// stores.
					Long contactId = cursor.getLong(idx_ContactId);
					LocalContacts existing = findContactById(result,
							String.valueOf(contactId));
					// Later rows for a known contact only add a number; phoneNum stays the first
					// one seen.
					if (existing != null) {// 联系人存在
						existing.addPhone(phoneNum);
						continue;
					}

					String name = cursor.getString(idx_DisplayName);
					sortKey = cursor.getString(idx_Key);
					// The fallback order is a letter from the sort key, then one from its pinyin
					// initial, and finally "#" below.
					String firstWord = MiscUtil.getFirstLetter(sortKey);
					if (MiscUtil.isEmpty(firstWord))
						firstWord = MiscUtil.getFirstLetter(MiscUtil
								.getPinyinInitial(sortKey));
					LocalContacts contact = new LocalContacts();
					contact.setContactId(String.valueOf(contactId));
					contact.setVersion(cursor.getInt(idx_VERSION));
					contact.addPhone(phoneNum);
					contact.setPhoneNum(phoneNum);
					contact.setUserName(name);
					contact.setSortkey(sortKey);
					if (MiscUtil.isEmpty(firstWord)) {
						firstWord = "#";
					}
					contact.setPinyinHeader(firstWord);
					String previousFirstWord = " ";
					// Compares with the header of the last contact added; because rows come sorted
					// by sort_key, equal headers tend to sit together.
					if (result.size() - 1 >= 0)
						previousFirstWord = result.get(result.size() - 1)
								.getPinyinHeader();
					// The first entry compares with " ", which never matches, so it always gets a
					// heading; later entries sharing the previous initial get NO_LETTER.
					if (!previousFirstWord.equals(firstWord))
						contact.setFirstLetter(firstWord);
					else
						contact.setFirstLetter(LocalContacts.NO_LETTER);

					result.add(contact);
				}

			}
		} catch (Exception e) {
		} finally {
			// Closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
}
