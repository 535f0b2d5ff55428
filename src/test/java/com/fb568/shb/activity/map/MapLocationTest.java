/*
 * Picks a point on MapLocationActivity, opened from the stop picker's locate button. The list
 * under the map is read with rows: its row 0 is the address of the map's centre, and the rest are
 * nearby places. The test drags the map and waits for the list to follow, then searches a place
 * and picks it with a contact. It expects the stop picker to finish with that place as its result.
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

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;

/** Picking a point on MapLocationActivity, opened from the stop picker. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

	@Rule
	public final Host host = new Host();

	/** Row 0's address, then the names of the places listed. */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder(((PoiInfo) list.getAdapter().getItem(0)).address);
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			sb.append(", ").append(((PoiInfo) list.getAdapter().getItem(i)).name);
		}
		return sb.toString();
	}

	@Test
	public void mapListsNearbyPlacesAndReturnsPickedPoint() throws Exception {
		LocationActivity stops = LocationTest.openLocated(host, 1);
		stops.findViewById(R.id.btn_location_locate).performClick();
		MapLocationActivity map = (MapLocationActivity) host.settle();
		ListView list = (ListView) map.findViewById(R.id.lv_listview);
		// Nearby places arrive after the screen opens, so the list is awaited past two rows.
		host.waitFor(() -> list.getAdapter().getCount() > 2);
		assertEquals("广东省广州市海珠区阅江西路222号, 广东省第二人民医院, 广州四季酒店, 珠江城大厦", rows(list));

		View mapView = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapView();
		// A 300-pixel drag down the middle of the map moves it so the centre changes.
		host.drag(mapView, mapView.getWidth() / 2f, 10, mapView.getWidth() / 2f, 310);
		// The old rows stay until the new search answers, so both the count and the new centre's
		// address are awaited.
		host.waitFor(() -> list.getAdapter().getCount() > 2 && rows(list).startsWith("广东省广州市天河区"));
		assertEquals("广东省广州市天河区天河路208号, 珠江城大厦, 广州四季酒店", rows(list));

		((EditText) map.findViewById(R.id.et_search)).setText("广州塔");
		map.findViewById(R.id.btn_search).performClick();
		host.run();
		// A search puts its match at row 1, below the centre row.
		assertEquals("广州塔", ((PoiInfo) list.getAdapter().getItem(1)).name);
		// Tapping row 1 selects it, and its btn_next is then pressed.
		LocationTest.tap(list, 1);
		host.run();
		list.getChildAt(1).findViewById(R.id.btn_next).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_name)).setText("李四");
		((EditText) dialog.findViewById(R.id.ed_phone)).setText("13900002222");
		dialog.findViewById(R.id.btn_verify).performClick();
		host.settle();
		// The result is read from the stop picker, which must finish carrying the picked place.
		assertTrue(stops.isFinishing());
		SLocation picked = (SLocation) shadowOf(stops).getResultIntent().getSerializableExtra("Location");
		// The point is 23.1066 latitude, 113.3245 longitude, the same point seeded for 广州塔 in
		// AddressTest.
		assertEquals("广州塔 李四 13900002222 23.1066,113.3245", picked.getPoi() + " " + picked.getContact() + " "
				+ picked.getPhone() + " " + picked.getLatitude() + "," + picked.getLongitude());
	}
}
