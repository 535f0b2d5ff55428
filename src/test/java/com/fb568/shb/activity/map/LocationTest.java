/*
 * Tests LocationActivity, the stop picker, and provides two helpers used by the other map tests.
 * openLocated opens the picker with a LOCATION_TYPE and presses row 1's button so the device
 * locates; tap clicks a list position counting from the first visible row. The tests check the
 * city and current location after locating, that a searched place asks for a contact and returns
 * it as the result, and that an unset row 0 is refused.
 */
package com.fb568.shb.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;

/** Locating the device, and picking a stop on LocationActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@Rule
	public final Host host = new Host();

	/** Opens the stop picker as the transport screen does and lets the device locate (row 1's 刷新). */
	public static LocationActivity openLocated(Host host, int type) throws Exception {
		LocationActivity activity = host.open(LocationActivity.class, new Intent().putExtra("LOCATION_TYPE", type));
		ListView rows = (ListView) activity.findViewById(R.id.lv_listview);
		// Row 1's button starts locating; host.settle lets the location arrive before the picker
		// is returned.
		rows.getChildAt(1).findViewById(R.id.txt_edit).performClick();
		host.settle();
		return activity;
	}

	public static void tap(ListView list, int position) {
		// getChildAt counts only visible rows, so the first visible position is subtracted: with
		// row 5 at the top, position 7 is child 2. The position is also passed as the id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void locatingFillsCityAndCurrentLocationRow() throws Exception {
		LocationActivity activity = host.open(LocationActivity.class, new Intent().putExtra("LOCATION_TYPE", 1));
		// Before locating, the city reads 未知.
		assertEquals("未知", ((TextView) activity.findViewById(R.id.txt_city)).getText().toString());
		ListView rows = (ListView) activity.findViewById(R.id.lv_listview);
		rows.getChildAt(1).findViewById(R.id.txt_edit).performClick();
		// Pressing the button first shows only 正在获取位置信息; the result comes after settle.
		assertEquals("正在获取位置信息", ShadowToast.getTextOfLatestToast());
		host.settle();
		assertEquals("广州市", ((TextView) activity.findViewById(R.id.txt_city)).getText().toString());
		String screen = Host.screen(activity);
		// The current location row shows the located street under its label.
		assertTrue(screen, screen.contains("当前位置：\n  广州市海珠区阅江西路222号"));
	}

	@Test
	public void searchedPlaceAsksContactThenReturns() throws Exception {
		LocationActivity activity = openLocated(host, 3);
		((EditText) activity.findViewById(R.id.et_search)).setText("火车站");
		host.run();
		ListView geo = (ListView) activity.findViewById(R.id.lv_geo);
		// The search 火车站 must give exactly one place.
		assertEquals(1, geo.getAdapter().getCount());
		tap(geo, 0);
		// Tapping a place opens a dialog prefilled with it, asking for a name and phone.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("广州火车站", ((TextView) dialog.findViewById(R.id.txt_poi)).getText().toString());
		((EditText) dialog.findViewById(R.id.ed_name)).setText("张三");
		((EditText) dialog.findViewById(R.id.ed_phone)).setText("13800001111");
		dialog.findViewById(R.id.btn_verify).performClick();
		assertTrue(activity.isFinishing());
		// Confirming ends the picker with RESULT_OK and the place, with the contact added, as a
		// serializable SLocation under Location.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		SLocation picked = (SLocation) shadowOf(activity).getResultIntent().getSerializableExtra("Location");
		assertEquals("广州火车站 广州市越秀区环市西路159号 张三 13800001111",
				picked.getPoi() + " " + picked.getAddress() + " " + picked.getContact() + " " + picked.getPhone());
	}

	@Test
	public void unsetAddressIsRefused() throws Exception {
		LocationActivity activity = openLocated(host, 1);
		// Row 0, the member's address, is never set in this test, so tapping it is refused and the
		// picker stays open.
		tap((ListView) activity.findViewById(R.id.lv_listview), 0);
		assertEquals("地址错误，请重新选择", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}
}
