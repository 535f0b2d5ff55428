/*
 * Tests choosing a number from the phone's contacts for a stop's contact dialog. A ContentProvider
 * registered under the contacts authority serves the phone rows inserted in setUp. The test
 * reaches the contact dialog from LocationActivity and opens ContactsActivity from it. It then
 * checks the grouped list, filters it, and picks one of a contact's two numbers, which fills the
 * dialog's name and phone fields.
 */
package com.fb568.shb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.activity.map.LocationTest;

/** Picking a phone contact on ContactsActivity from the contact dialog's 📇 button. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** The phone's contacts provider: phone rows as inserted, by sort_key. */
	public static class Phones extends ContentProvider {
		/**
		 * Rows stay in insertion order until each query sorts them by sort_key. Selection, args
		 * and order are ignored, so every query returns every row.
		 */
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return uri;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Strings compare by character, so Alice, LI 李 SI 四 and WANG 王 WU 五 sort as A, L, W,
			// matching the headers the screen shows.
			rows.sort(Comparator.comparing(v -> v.getAsString("sort_key")));
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues v : rows) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					// Only the requested columns are copied; a column that a row lacks comes out
					// null.
					row[i] = v.get(projection[i]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Rule
	public final Host host = new Host();

	@Before
	public void setUp() throws Exception {
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
		addPhone(1, "李四", "LI 李 SI 四", "13900001111");
		// Two rows share contact id 2, so 王五 is one entry with two numbers. The dashes and spaces
		// in those numbers are absent on screen.
		addPhone(2, "王五", "WANG 王 WU 五", "138-0000 2222");
		addPhone(2, "王五", "WANG 王 WU 五", "020-8888 0000");
		addPhone(3, "Alice", "Alice", "13700003333");
	}

	private void addPhone(long id, String name, String sortKey, String number) {
		ContentValues v = new ContentValues();
		v.put("contact_id", id);
		v.put("display_name", name);
		v.put("sort_key", sortKey);
		v.put("data1", number);
		host.app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data/phones"), v);
	}

	@Test
	public void chosenNumberFillsContactDialog() throws Exception {
		// LocationTest's helper opens LocationActivity; searching and tapping the first geo result
		// brings up the contact dialog.
		LocationActivity stops = LocationTest.openLocated(host, 2);
		((EditText) stops.findViewById(R.id.et_search)).setText("天河城");
		host.run();
		LocationTest.tap((ListView) stops.findViewById(R.id.lv_geo), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_contacts).performClick();
		Activity contacts = host.settle();
		String screen = Host.screen(contacts);
		// Each row's header view comes after the row's own texts.
		assertTrue(screen, screen.contains("Alice\n  13700003333\n  A\n  李四\n  13900001111\n  L\n  王五\n  13800002222,02088880000\n  W"));

		((EditText) contacts.findViewById(R.id.et_search)).setText("王");
		host.run();
		ListView list = (ListView) contacts.findViewById(R.id.listInfo);
		// Filtering on 王 leaves only 王五.
		assertEquals(1, list.getAdapter().getCount());
		LocationTest.tap(list, 0);
		ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		assertEquals("选择一个号码", numbers.getAdapter().getItem(0));
		// Item 0 is the prompt, so index 2 is the second number, 020-8888 0000, which the dialog
		// receives as 02088880000.
		LocationTest.tap(numbers, 2);
		host.settle();
		assertEquals("王五 02088880000", ((EditText) dialog.findViewById(R.id.ed_name)).getText() + " "
				+ ((EditText) dialog.findViewById(R.id.ed_phone)).getText());
	}
}
