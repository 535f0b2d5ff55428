/*
 * Checks the saved-address list on the main screen's third tab against the server, and picking
 * from it as a stop. The test first leaves an older, version-4 database with a bare address table,
 * then logs in and saves two addresses on the server. From there it checks a pull of the list, an
 * address added through the map screen, a swipe-to-delete that also reaches the server, the search
 * filter, and a pick from LocationActivity's start button.
 */
package com.fb568.shb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.activity.map.LocationTest;
import com.fb568.shb.map.SLocation;

/** Saved addresses on the main screen's third tab, and picked from the stop picker. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressTest {

	@Rule
	public final Host host = new Host();

	/**
	 * Counts entries without the footer rows. For example, an adapter count of 3 with one footer
	 * gives 2.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Fields go into the body exactly as given, with the city fixed to 广州市; `point` is "lng,lat".
	 */
	private void saveOnServer(String title, String address, String point) throws Exception {
		host.post("/api/address/edit", "token=" + ((TransportApplication) host.app).getToken() + "&address_title="
				+ title + "&address=" + address + "&city=广州市&point=" + point);
	}

	@Test
	public void addressesSyncAddDeleteFilterAndPick() throws Exception {
		// the app was installed at database version 4, before the address table took its columns
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(host.app.getDatabasePath("easytransport.db"), null);
		// The table has only an id and a poi column, so opening the app's database meets the older
		// schema at version 4.
		old.execSQL("CREATE TABLE MapLocationTable (_id INTEGER PRIMARY KEY, maplocation_poi VARCHAR(60))");
		old.setVersion(4);
		old.close();
		host.login("13800138019", "abc123");
		saveOnServer("天河城", "广东省广州市天河区天河路208号", "113.3226,23.1325");
		saveOnServer("广州东站", "广东省广州市天河区林和中路", "113.3247,23.1508");
		MainActivity main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_search).performClick();
		host.run();
		ListView list = (ListView) main.findViewById(R.id.lv_contact_follow);
		// Drags the list 200 px down from near its top, and then waits for the two server-saved
		// addresses to appear.
		host.drag(list, 100, 10, 100, 210);
		host.waitFor(() -> rows(list) == 2);
		// Each row shows the title, then the address indented on the next line without its
		// province prefix.
		assertTrue(Host.screen(main).contains("广州东站\n  广州市天河区林和中路"));

		main.findViewById(R.id.actionbar_add).performClick();
		Activity map = host.settle();
		ListView places = (ListView) map.findViewById(R.id.lv_listview);
		// Waits until the map screen's place list has more than two entries, so the second entry
		// can be tapped.
		host.waitFor(() -> places.getAdapter().getCount() > 2);
		LocationTest.tap(places, 1);
		host.run();
		// The tapped entry's next button opens a dialog that asks for a contact name and phone
		// before saving.
		places.getChildAt(1).findViewById(R.id.btn_next).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_name)).setText("赵六");
		((EditText) dialog.findViewById(R.id.ed_phone)).setText("13600006666");
		dialog.findViewById(R.id.btn_verify).performClick();
		host.settle();
		host.waitFor(() -> rows(list) == 3);
		// The new row lists the contact name and phone on their own lines after the address.
		assertTrue(Host.screen(main), Host.screen(main).contains("广东省第二人民医院\n  广州市海珠区新港中路466号\n  ，赵六\n  ，13600006666"));

		View row = list.getChildAt(0);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		// A 150 px leftward swipe on the first row shows its buttons; the clicked one removes that
		// address.
		host.drag(list, x, y, x - 150, y);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(1).performClick();
		host.waitFor(() -> rows(list) == 2);
		// The deleted hospital address must be gone from the server's list too, not just from the
		// screen.
		assertTrue(!host.post("/api/address/index", "get=1&token=" + ((TransportApplication) host.app).getToken())
				.contains("医院"));

		main.findViewById(R.id.actionbar_search).performClick();
		((EditText) main.findViewById(R.id.ed_search)).setText("东站");
		host.run();
		// Typing "东站" leaves one match, 广州东站, of the two saved addresses.
		assertEquals(1, ((ListView) main.findViewById(R.id.lv_geo)).getAdapter().getCount());

		LocationActivity stops = host.open(LocationActivity.class, null);
		stops.findViewById(R.id.btn_location_start).performClick();
		Activity saved = host.settle();
		LocationTest.tap((ListView) saved.findViewById(R.id.lv_contact_follow), 0);
		host.settle();
		// The saved address picked for the start comes back to LocationActivity as its result, in
		// the "Location" extra.
		SLocation picked = (SLocation) shadowOf(stops).getResultIntent().getSerializableExtra("Location");
		assertEquals("广州东站", picked.getPoi());
	}
}
