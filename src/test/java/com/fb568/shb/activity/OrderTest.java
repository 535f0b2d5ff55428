/*
 * Robolectric tests of the order confirmation screen. plan() drives MainActivity through the start
 * point, the van, a destination, the time "now" and a service to reach OrderActivity with a
 * quotation. The tests toggle the options that change the price and submit. They then read the
 * newest order back from the server's order list and compare it with the screen and the local
 * RecordDaoImpl table. Others cover going back with the choices kept, submitting after a
 * server-side logout, and navigating to the route's end through an installed map app.
 */
package com.fb568.shb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.DbLocationSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.map.SLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Confirming the quoted order and submitting it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Rule
	public final Host host = new Host();
	/**
	 * Set by plan() and read by tests that go back to the main screen.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		host.login("13800000081", "secret81");
	}

	@Test
	public void submittedOrderIsSentKeptAndShown() throws Exception {
		Activity order = plan();
		// The quoted price is a whole number.
		long quoted = Long.parseLong(text(order, R.id.txt_money));
		click(order, R.id.cb_return);
		// A return trip multiplies the quote by 1.3, rounded; a quote of 100 shows 130.
		assertEquals(String.valueOf(Math.round(quoted * 1.3)), text(order, R.id.txt_money));
		assertEquals(View.VISIBLE, order.findViewById(R.id.txt_now).getVisibility());
		((EditText) order.findViewById(R.id.et_remark)).setText("轻放");
		click(order, R.id.btn_next);

		// The detail screen lists carrying but not the service left unchosen.
		Activity detail = host.settle();
		assertEquals(RecordinfoActivity.class, detail.getClass());
		assertTrue(Host.screen(detail).contains("搬运"));
		assertFalse(Host.screen(detail).contains("小拖车"));
		// The first row of page 1, type 0, is taken as the order just sent.
		JsonObject sent = JsonParser.parseString(host.post("/api/order", "page=1&type=0&token="
				+ ((TransportApplication) host.app).getToken())).getAsJsonObject().getAsJsonObject("results")
				.getAsJsonArray("rows").get(0).getAsJsonObject();
		assertEquals(1, sent.get("porter").getAsInt());
		assertEquals(0, sent.get("wagon").getAsInt());
		assertEquals(Math.round(quoted * 1.3), sent.get("costs").getAsLong());
		// Sent for "now", so the loading time equals the creation time.
		assertEquals(sent.get("create_time").getAsString(), sent.get("loading_time").getAsString());
		assertEquals("轻放", sent.get("remark").getAsString());
		// The local table holds the order under the id the server gave it.
		RecordInfo record = new RecordDaoImpl(host.app).findRecord(sent.get("order_id").getAsString());
		assertEquals(1, record.getPorter());
		assertEquals("轻放", record.getRemark());
		// The destination's name must be in the kept location history.
		String history = "";
		for (SLocation kept : new DbLocationSource(host.app).getLocations()) {
			history += kept.getPoi() + " ";
		}
		assertTrue(history, history.contains("广州南站"));
	}

	@Test
	public void avoidingHighwaysQuotesAgainWithoutToll() throws Exception {
		Activity order = plan();
		long withToll = Long.parseLong(text(order, R.id.txt_money));
		// The first quote includes a toll label.
		assertTrue(text(order, R.id.txt_fee).startsWith("含高速费"));
		// Avoiding highways quotes again, lower, and hides the toll label.
		click(order, R.id.freewaylayout);
		assertTrue(((CheckBox) order.findViewById(R.id.cb_hightway)).isChecked());
		assertEquals(View.GONE, order.findViewById(R.id.txt_fee).getVisibility());
		long withoutToll = Long.parseLong(text(order, R.id.txt_money));
		assertTrue(withoutToll < withToll);
		// Turning it off restores exactly the first quote.
		click(order, R.id.freewaylayout);
		assertFalse(((CheckBox) order.findViewById(R.id.cb_hightway)).isChecked());
		assertEquals(String.valueOf(withToll), text(order, R.id.txt_money));
		// Turned on a third time so the sent order avoids highways.
		click(order, R.id.freewaylayout);
		click(order, R.id.btn_next);
		host.settle();
		JsonObject sent = JsonParser.parseString(host.post("/api/order", "page=1&type=0&token="
				+ ((TransportApplication) host.app).getToken())).getAsJsonObject().getAsJsonObject("results")
				.getAsJsonArray("rows").get(0).getAsJsonObject();
		// The sent order has no toll and costs the toll-free quote.
		assertEquals(0, sent.get("toll").getAsInt());
		assertEquals(withoutToll, sent.get("costs").getAsLong());
	}

	@Test
	public void backReturnsTheChoicesAndTheyComeAgain() throws Exception {
		Activity order = plan();
		// Adds a second service. Going back must copy both services and the remark to the main
		// screen, and reopening must restore the boxes.
		click(order, R.id.cb_carry);
		((EditText) order.findViewById(R.id.et_remark)).setText("轻放");
		order.onBackPressed();
		host.settle();
		assertEquals("搬运、小拖车", ((TextView) main.findViewById(R.id.txt_aqurie)).getText().toString());
		assertEquals("轻放", ((TextView) main.findViewById(R.id.et_remarkshb)).getText().toString());
		main.findViewById(R.id.btn_next).performClick();
		order = host.settle();
		assertTrue(((CheckBox) order.findViewById(R.id.cb_trans)).isChecked());
		assertTrue(((CheckBox) order.findViewById(R.id.cb_carry)).isChecked());
		// The return trip was never chosen.
		assertFalse(((CheckBox) order.findViewById(R.id.cb_back)).isChecked());
	}

	@Test
	public void submitWhenLoggedOutLogsInAndGoesOn() throws Exception {
		Activity order = plan();
		// A logout sent straight to the server leaves the app holding a token the server no longer
		// accepts.
		host.post("/api/login/logout", "token=" + ((TransportApplication) host.app).getToken());
		click(order, R.id.btn_next);
		Activity login = host.settle();
		assertEquals(LoginActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.et_mobile)).setText("13800000081");
		((EditText) login.findViewById(R.id.et_password)).setText("secret81");
		login.findViewById(R.id.btn_submit).performClick();
		host.waitFor(login::isFinishing);
		// After login, the submit goes on to the detail screen without another click.
		assertEquals(RecordinfoActivity.class, host.settle().getClass());
	}

	@Test
	public void navigationOpensTheInstalledMapOnTheRoute() throws Exception {
		OrderActivity order = (OrderActivity) plan();
		List<SLocation> stops = order.recordInfo.getmLocationLists();
		// A '#' in the end address would start a URI fragment if left as is; the final assertions
		// show the name arrives whole.
		stops.get(stops.size() - 1).setAddress("南站北路1号#A座");
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		// Registering a package under the map app's name makes the navigation button target it.
		shadowOf(host.app.getPackageManager()).installPackage(baidu);
		order.findViewById(R.id.lv_navigation).performClick();
		Intent route = shadowOf(order).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", route.getPackage());
		// The destination reads as latlng:<lat>,<lng>|name:<address>, so splitting on "|name:"
		// separates the place from the address.
		String[] end = route.getData().getQueryParameter("destination").split("\\|name:");
		assertEquals("南站北路1号#A座", end[1]);
		// The latitude is checked to within 1e-6.
		assertEquals(22.982292, Double.parseDouble(end[0].substring("latlng:".length()).split(",")[0]), 1e-6);
	}

	/** Plans a van from the device's place to 广州南站 now, with carrying, and gets its quotation. */
	private Activity plan() throws Exception {
		main = host.open(MainActivity.class, null);
		click(main, R.id.btnStartLocation);
		// Chooses the van that the order is planned with.
		click(main, R.id.btn_cars1);
		main.findViewById(R.id.ly_end).performClick();
		Activity picker = host.settle();
		// Skips the real picker: its result is set to the SLocation it would return, under the
		// extra Location, and the picker is finished.
		SLocation end = new SLocation(22.9885, 113.2691);
		end.setPoi("广州南站");
		end.setAddress("广东省广州市番禺区南站北路");
		end.setCity("广州市");
		picker.setResult(Activity.RESULT_OK, new Intent().putExtra("Location", end));
		picker.finish();
		host.settle();
		click(main, R.id.txt_now);
		// Confirms the "now" time in its dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim).performClick();
		click(main, R.id.ly_aquery);
		// Picks a service in the services dialog and confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_trans).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim).performClick();
		click(main, R.id.btn_next);
		Activity order = host.settle();
		assertEquals(OrderActivity.class, order.getClass());
		return order;
	}

	/**
	 * Settles after each click so the next step sees its result.
	 */
	private void click(Activity activity, int id) throws Exception {
		View view = activity.findViewById(id);
		view.performClick();
		host.settle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
