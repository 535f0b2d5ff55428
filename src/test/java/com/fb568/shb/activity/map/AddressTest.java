/*
 * Sets the member's own address on AddressActivity, reached from the edit button of row 0 in the
 * stop picker. The first test seeds an address on the server, searches a new place and saves it
 * through the action bar. It then expects that place in the picker's row 0, on the server, and
 * again after the app's cached copy is cleared. The second test saves without logging in and
 * expects a failure toast with the screen still open.
 */
package com.fb568.shb.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;

/** Setting my address on AddressActivity, opened from the stop picker's row 0. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public final Host host = new Host();

	/**
	 * Works on any view root, such as a decor view or a list row, since findViewById searches its
	 * subtree.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void savedAddressShowsInStopPicker() throws Exception {
		host.login("13800138006", "abc123");
		// The point is given longitude first, then latitude.
		host.post("/api/address/edit", "token=" + ((TransportApplication) host.app).getToken()
				+ "&address_title=广州塔&address=广东省广州市海珠区阅江西路222号&city=广州市&point=113.3245,23.1066");
		LocationActivity stops = LocationTest.openLocated(host, 1);
		ListView rows = (ListView) stops.findViewById(R.id.lv_listview);
		rows.getChildAt(0).findViewById(R.id.txt_edit).performClick();
		// The decor view of the activity host.settle returns lets the text helper search the whole
		// window.
		View address = host.settle().getWindow().getDecorView();
		// The shown address lacks the 广东省 that starts the posted one.
		assertEquals("广州塔 广州市海珠区阅江西路222号", text(address, R.id.txtPoi) + " " + text(address, R.id.txtLocation));
		assertEquals("保存", text(address, R.id.actionbar_menu));

		((EditText) address.findViewById(R.id.ed_phone)).setText("南站");
		address.findViewById(R.id.btn_search).performClick();
		host.run();
		// Taps the first search result, which becomes the chosen place.
		LocationTest.tap((ListView) address.findViewById(R.id.listView), 0);
		assertEquals("广州南站", text(address, R.id.txtPoi));
		address.findViewById(R.id.actionbar_menu).performClick();
		// host.back is retried until it returns true.
		host.waitFor(host::back);
		rows.getChildAt(1).findViewById(R.id.txt_edit).performClick();
		host.settle();
		// Row 0 must now read 我的地址： followed by the saved place and its street.
		assertEquals("我的地址：广州南站 广州市番禺区南站北路", text(rows.getChildAt(0), R.id.txt_title) + " "
				+ text(rows.getChildAt(0), R.id.txt_address));
		// The server must hold the new place as well.
		assertTrue(host.post("/api/address/index", "get=1&token=" + ((TransportApplication) host.app).getToken())
				.contains("广州南站"));
		((TransportApplication) host.app).setMyAddress(null); // as on the next start: from the server again
		// Reopening from row 0 must load the address from the server, which is awaited because it
		// arrives asynchronously.
		rows.getChildAt(0).findViewById(R.id.txt_edit).performClick();
		View again = host.settle().getWindow().getDecorView();
		host.waitFor(() -> "广州南站".equals(text(again, R.id.txtPoi)));
	}

	@Test
	public void saveRefusedWithoutLogin() throws Exception {
		// No login happens in this test, so there is no token to send with the save.
		AddressActivity address = host.open(AddressActivity.class, null);
		((EditText) address.findViewById(R.id.ed_phone)).setText("南站");
		address.findViewById(R.id.btn_search).performClick();
		host.run();
		LocationTest.tap((ListView) address.findViewById(R.id.listView), 0);
		address.findViewById(R.id.actionbar_menu).performClick();
		// The toast is polled since the save request fails asynchronously, and the screen must
		// then still be open.
		host.waitFor(() -> "请求失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!address.isFinishing());
	}
}
