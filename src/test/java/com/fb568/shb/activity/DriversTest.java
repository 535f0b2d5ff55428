/*
 * Robolectric tests that drive the driver screens end to end. Each test logs in, seeds kept
 * drivers by posting provider ids straight to the server, then clicks, swipes and long-presses the
 * my-drivers list, the driver card and the search screen. Results are checked in three places that
 * must agree: the text on screen, the names in the local VehicleDao table read by kept(), and the
 * server's provider list fetched with the same token. Drivers kept before a screen opens are
 * expected in its first load; one kept afterwards shows only after a pull-to-refresh drag.
 */
package com.fb568.shb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.adapter.DriverListAdapter;
import com.fb568.shb.db.VehicleDao;
import com.fb568.shb.response.DriverInfo;

/** My drivers, a driver's card, searching for a driver. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {

	/**
	 * A new Host per test, run as a JUnit rule; every helper below goes through it.
	 */
	@Rule
	public final Host host = new Host();
	/**
	 * Read once after login and reused by keep() and by the server checks; after the logout in
	 * refusalsShowTheServerMessage the server no longer accepts it.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		// Login comes first so that getToken returns this session's token.
		host.login("13911110000", "secret1");
		token = ((TransportApplication) host.app).getToken();
	}

	/** My drivers: the kept drivers listed from the "me" tab; swipe remove; pull to refresh. */
	@Test
	public void myDriversListedRemovedAndRefreshed() throws Exception {
		// Seeded on the server before the screen opens. The list and the table are expected in
		// keeping order, so 2001 comes before 2003.
		keep("2001");
		keep("2003");
		Activity main = host.open(MainActivity.class, null);
		// Picks the "me" tab and runs pending work before its row is clicked.
		main.findViewById(R.id.radio_home).performClick();
		host.run();
		main.findViewById(R.id.addr_layout).performClick();
		CarsmanaActivity cars = (CarsmanaActivity) host.follow();
		ListView list = cars.findViewById(R.id.pulllistView);
		// Two rows, one for each seeded id.
		host.waitFor(() -> list.getCount() == 2);
		assertTrue(Host.screen(cars).contains("王师傅，13800000003"));
		assertEquals("[张师傅, 王师傅]", kept());
		// A throwaway adapter holding one DriverInfo with no fields set checks how a blank driver
		// is drawn.
		DriverListAdapter nameless = new DriverListAdapter(cars);
		nameless.addDriver(new DriverInfo());
		// The view passed in for reuse comes from the real adapter's second row. The checks
		// therefore also prove that its old name and car-info line are cleared and not left over.
		View row = nameless.getView(0, cars.driverAdapter.getView(1, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.txt_van)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.tv_car_info).getVisibility());

		// Row 0, button 1: remove.
		swipeAndTap(list, 0, 1);
		host.waitFor(() -> list.getCount() == 1);
		assertFalse(Host.screen(cars).contains("张师傅"));
		assertEquals("[王师傅]", kept());
		// The server's own list shows that the removal was sent, not only dropped locally.
		assertFalse(host.post("/api/provider", "token=" + token).contains("张师傅"));

		// Kept on the server after the list loaded, so it appears only once the refresh drag
		// brings it in.
		keep("2002");
		// A 300-pixel drag downward from near the top is the pull-to-refresh gesture.
		host.drag(list, 100, 5, 100, 305);
		host.waitFor(() -> list.getCount() == 2);
		assertTrue(Host.screen(cars).contains("李师傅，13800000002"));
		// Kept order holds after a refresh: 2003 was kept before 2002, so it stays first, ahead of
		// the lower id.
		assertEquals("[王师傅, 李师傅]", kept());
	}

	/** A driver's card: a tap opens it; unfollow after confirming drops the driver from my drivers. */
	@Test
	public void cardShowsDriverAndUnfollowDropsRow() throws Exception {
		keep("2003");
		CarsmanaActivity cars = host.open(CarsmanaActivity.class, null);
		ListView list = cars.findViewById(R.id.pulllistView);
		host.waitFor(() -> list.getCount() == 1);
		// The cast on the followed screen makes the test fail here if the tap opened anything
		// other than the card.
		list.performItemClick(list.getChildAt(0), 0, 0);
		DriveinfoActivity card = (DriveinfoActivity) host.follow();
		// Waits for the plate to appear before the full text and rating are checked.
		host.waitFor(() -> Host.screen(card).contains("粤B34567"));
		assertTrue(Host.screen(card).contains("王师傅\n  手机号码\n  13800000003\n  车辆信息\n  平板车"));
		// Delta 0, so the rating must be exactly 3.5.
		assertEquals(3.5f, ((RatingBar) card.findViewById(R.id.ratingBar1)).getRating(), 0);

		card.findViewById(R.id.btn_remove).performClick();
		// Remove asks for confirmation, and btn_verify in the newest dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_verify).performClick();
		// The keep button turning enabled is the sign that the unfollow request finished.
		host.waitFor(() -> card.keepButton.isEnabled());
		card.findViewById(R.id.actionbar_back).performClick();
		// Going back must reload my drivers, so the list that had one row now has none.
		host.settle();
		assertEquals(0, list.getCount());
		assertEquals("[]", kept());
		assertFalse(host.post("/api/provider", "token=" + token).contains("王师傅"));
	}

	/** Searching for a driver: "+" searches by word, a tap opens the card, follow; my drivers reload after. */
	@Test
	public void searchOpensCardAndFollowAddsToMyDrivers() throws Exception {
		CarsmanaActivity cars = host.open(CarsmanaActivity.class, null);
		cars.findViewById(R.id.actionbar_srcmenu).performClick();
		// The action bar's search menu opens the add screen.
		DriverAddActivity add = (DriverAddActivity) host.follow();
		((EditText) add.findViewById(R.id.ed_search)).setText("粤A");
		// The word is a plate prefix, and two drivers are expected back.
		add.findViewById(R.id.btn_next).performClick();
		ListView found = add.findViewById(R.id.lv_listview);
		host.waitFor(() -> found.getCount() == 2);
		// Runs pending work so the rows are drawn before the screen text is read.
		host.run();
		assertTrue(Host.screen(add).contains("张师傅，13800000001\n  粤A12345"));
		// The second match is the driver expected later on the card, in the table and on the
		// server.
		found.performItemClick(found.getChildAt(1), 1, 1);
		DriveinfoActivity card = (DriveinfoActivity) host.follow();
		assertEquals("李师傅", ((TextView) card.findViewById(R.id.txt_name)).getText().toString());
		card.findViewById(R.id.btn_keep).performClick();
		// The remove button turning enabled shows that the follow request completed.
		host.waitFor(() -> card.removeButton.isEnabled());
		// Backs out of the card and then the search screen. The list must have reloaded to one row
		// with no refresh drag.
		card.onBackPressed();
		host.back();
		add.onBackPressed();
		host.settle();
		ListView list = cars.findViewById(R.id.pulllistView);
		assertEquals(1, list.getCount());
		assertTrue(Host.screen(cars).contains("李师傅，13800000002"));
		assertEquals("[李师傅]", kept());
		assertTrue(host.post("/api/provider", "token=" + token).contains("李师傅"));
	}

	/** The swipe menu, the long-press menu and the card's phone row call; the menu's remove unkeeps. */
	@Test
	public void callsAndLongPressMenu() throws Exception {
		keep("2003");
		keep("2004");
		CarsmanaActivity cars = host.open(CarsmanaActivity.class, null);
		ListView list = cars.findViewById(R.id.pulllistView);
		host.waitFor(() -> list.getCount() == 2);
		// Button 0 of the swipe menu calls, so the first row's number is dialed.
		swipeAndTap(list, 0, 0);
		assertEquals("tel://13800000003", called());

		// Long-pressing the second row opens a dialog menu. It is opened again before the delete,
		// so each action uses its own dialog.
		longPress(list, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_call).performClick();
		assertEquals("tel://13800000004", called());
		longPress(list, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_deleteDriver).performClick();
		host.waitFor(() -> list.getCount() == 1);
		assertEquals("[王师傅]", kept());
		// The deleted driver is gone from the server too.
		assertFalse(host.post("/api/provider", "token=" + token).contains("陈师傅"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		DriveinfoActivity card = (DriveinfoActivity) host.follow();
		// The card's phone row dials the same number as the earlier swipe call on that row.
		card.findViewById(R.id.ly_mobile).performClick();
		assertEquals("tel://13800000003", called());
	}

	/**
	 * After the server drops the member's token: a second opening lists the kept drivers from the
	 * table without asking; refusals show the server's message and the list, table and buttons stay.
	 */
	@Test
	public void refusalsShowTheServerMessage() throws Exception {
		keep("2003");
		CarsmanaActivity cars = host.open(CarsmanaActivity.class, null);
		ListView list = cars.findViewById(R.id.pulllistView);
		host.waitFor(() -> list.getCount() == 1);
		// A logout sent straight to the server makes the app's token stale without the app
		// knowing.
		host.post("/api/login/logout", "token=" + token);
		// Closes the first screen before the same screen is opened again.
		cars.finish();
		host.back();
		CarsmanaActivity again = host.open(CarsmanaActivity.class, null);
		ListView list2 = again.findViewById(R.id.pulllistView);
		// After 500 ms the row from the local table is there and no toast has appeared, so the
		// second opening showed the table without a refused request.
		host.pass(500);
		assertEquals(1, list2.getCount());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// A refresh now reaches the server, whose refusal message shows as a toast while the row
		// stays.
		host.drag(list2, 100, 5, 100, 305);
		host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list2.getCount());
		// Resets the toast so the next wait sees a new toast and not this identical earlier one.
		ShadowToast.reset();
		// A refused swipe removal must leave both the row and the table entry.
		swipeAndTap(list2, 0, 1);
		host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list2.getCount());
		assertEquals("[王师傅]", kept());
		ShadowToast.reset();
		// Opening the card also asks the server and is refused.
		list2.performItemClick(list2.getChildAt(0), 0, 0);
		DriveinfoActivity card = (DriveinfoActivity) host.follow();
		host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		card.findViewById(R.id.btn_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_verify).performClick();
		host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The remove button stays enabled, so the card still treats the driver as kept.
		assertTrue(card.removeButton.isEnabled());
		card.onBackPressed();
		host.settle();
		// Neither the list nor the table changed after the refusals.
		assertEquals(1, list2.getCount());
		assertEquals("[王师傅]", kept());
	}

	/** Search: an empty word sends nothing and hides the buttons; a word that matches none says so. */
	@Test
	public void emptyAndUnmatchedSearchWords() throws Exception {
		DriverAddActivity add = host.open(DriverAddActivity.class, null);
		EditText word = add.findViewById(R.id.ed_search);
		// Searching with an empty word must show no loading indicator and bring no rows.
		add.findViewById(R.id.btn_next).performClick();
		host.pass(500);
		assertEquals(View.GONE, add.findViewById(R.id.ly_loading).getVisibility());
		assertEquals(0, ((ListView) add.findViewById(R.id.lv_listview)).getCount());
		// Typing and then clearing the word leaves the clear button gone and the search button
		// invisible. Invisible still takes up its space, unlike gone.
		word.setText("粤");
		word.setText("");
		assertEquals(View.GONE, add.findViewById(R.id.iv_clear).getVisibility());
		assertEquals(View.INVISIBLE, add.findViewById(R.id.btn_next).getVisibility());

		word.setText("粤Z");
		add.findViewById(R.id.btn_next).performClick();
		// Loading shows right after the click, before any result arrives.
		assertEquals(View.VISIBLE, add.findViewById(R.id.ly_loading).getVisibility());
		host.waitFor(() -> add.findViewById(R.id.ly_loading).getVisibility() == View.GONE);
		assertTrue(Host.screen(add).contains("没搜索到结果"));
		// The clear button empties the field.
		add.findViewById(R.id.iv_clear).performClick();
		assertEquals("", word.getText().toString());
	}

	private String called() {
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	private void longPress(ListView list, int row) {
		long t = SystemClock.uptimeMillis();
		// Touches the middle of the width, 20 px below the row's top, so the touch lands inside
		// that row.
		float x = list.getWidth() * 0.5f, y = list.getChildAt(row).getTop() + 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for 1000 ms passes the platform's long-press timeout, so the list raises a long
		// click and not a tap.
		host.pass(1000);
		// The up event's time matches the 1000 ms that passed.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
		host.run();
	}

	private void keep(String providerId) throws Exception {
		// Follows a driver on the server only, bypassing the UI; screens see it on their next
		// load.
		host.post("/api/provider/add", "token=" + token + "&provider_id=" + providerId);
	}

	/**
	 * Names in the local driver table in table order, as a list string like "[A, B]"; an empty
	 * table gives "[]".
	 */
	private String kept() {
		List<String> names = new ArrayList<>();
		for (DriverInfo d : new VehicleDao(host.app).listDrivers()) {
			names.add(d.getName());
		}
		return names.toString();
	}

	/** Swipes a row left and taps its menu button: 0 call, 1 remove. */
	private void swipeAndTap(ListView list, int row, int button) {
		// Starts at 80% of the width, 20 px into the row, and drags 200 px left to reveal the
		// row's menu, whose buttons are the second child of the row.
		float x = list.getWidth() * 0.8f, y = list.getChildAt(row).getTop() + 20;
		host.drag(list, x, y, x - 200, y);
		((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(button).performClick();
	}
}
