/*
 * Drives the order detail screen, RecordinfoActivity, and the screens it leads to, against the
 * server that the Host rule stands up. Most tests log in, place an order with host.order, and move
 * it along with driver calls through host.post. They then reach the detail by tapping the first
 * row of the main screen's order list (list, then open). The others build a RecordInfo by hand and
 * pass it in the intent. Checks are made on toasts, started intents, dialogs, the local databases
 * and, for the route, on pixels: shown renders the map view into a bitmap, and shows matches a
 * marker icon at a projected point.
 */
package com.fb568.shb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.map.MapRouteActivity;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.db.VehicleDao;
import com.fb568.shb.map.SLocation;

/** An order's detail, rating it, sending it again (the title menu's 再发一次) and its route. */
@RunWith(RobolectricTestRunner.class)
public class RecordinfoTest {

	/**
	 * JUnit makes a new instance of the class for each test method, so every test gets its own
	 * Host; all helpers below go through this field.
	 */
	@Rule
	public final Host host = new Host();

	@Test
	public void detailShowsDriverKeepsCallsNavigatesCancelsAndSendsAgain() throws Exception {
		host.login("13800000091", "secret");
		String id = host.order("广州塔");
		// The list is taken before the driver grabs the order, so the driver must come from the
		// detail screen's own request. The last assertion of the test reuses this same list to see
		// the cancel reach its first row.
		ListView list = list();
		// provider_id 2001 is the driver whose id the keep check below looks up in VehicleDao.
		host.post("/driver/order", "action=grabOrder&provider_id=2001&order_id=" + id);
		Activity info = open(list);
		// Driver name, plate and vehicle type arrive asynchronously, so the screen text is polled
		// rather than read once.
		host.waitFor(() -> Host.screen(info).contains("张师傅(粤A12345,厢式车)"));
		assertEquals("订单已有司机接单", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.screen(info).contains("司机已接单"));

		info.findViewById(R.id.iv_keep).performClick();
		host.waitFor(() -> "已收藏".equals(text(info, R.id.iv_keep)));
		// getKeep is looked up by the grabbing driver's provider id and is expected to be 1 after
		// one tap.
		assertEquals(1, new VehicleDao(info).getKeep("2001"));
		info.findViewById(R.id.iv_phone).performClick();
		assertEquals("tel:13800000001", shadowOf(info).getNextStartedActivity().getDataString());
		// Both map apps are installed in the shadow package manager so that the navigation button
		// offers a chooser instead of opening one app straight away.
		for (String app : new String[] { "com.baidu.BaiduMap", "com.autonavi.minimap" }) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = app;
			shadowOf(host.app.getPackageManager()).installPackage(installed);
		}
		// Pairs of menu label and package: each even index is a label, and the odd index after it
		// is the package the started intent must name.
		String[] maps = { "百度地图", "com.baidu.BaiduMap", "高德地图", "com.autonavi.minimap" };
		for (int i = 0; i < maps.length; i += 2) {
			// Each round opens a fresh chooser dialog, so getLatestDialog refers to the one just
			// shown.
			info.findViewById(R.id.lv_navigation).performClick();
			choose(ShadowDialog.getLatestDialog(), maps[i]);
			assertEquals(maps[i + 1], shadowOf(info).getNextStartedActivity().getPackage());
		}

		info.findViewById(R.id.btn_cancel).performClick();
		// btn_verify confirms the cancel in the dialog; the status is polled because the server
		// answers asynchronously.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_verify).performClick();
		host.waitFor(() -> "已取消".equals(text(info, R.id.txt_status)));
		// After cancelling, the same button is relabelled 再发一次 and serves to send the order again.
		assertEquals("再发一次", text(info, R.id.btn_cancel));
		assertEquals("已取消", ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
	}

	@Test
	public void finishedOrderRatedAndItsScoreKeptAndShown() throws Exception {
		host.login("13800000092", "secret");
		String id = host.order("广州塔");
		// The order is first grabbed by driver 2002 and then finished, which is the state in which
		// the detail offers a rating.
		host.post("/driver/order", "action=grabOrder&provider_id=2002&order_id=" + id);
		host.post("/driver/order", "action=overOrder&order_id=" + id);
		Activity info = open(list());
		assertEquals("给司机评价", text(info, R.id.btn_cancel));
		assertTrue(info.findViewById(R.id.btn_cancel).isShown());
		info.findViewById(R.id.btn_cancel).performClick();
		Activity rate = host.follow();
		// The car line carries driver 2002's name, plate and vehicle type, joined by full-width
		// commas.
		assertEquals("李师傅，粤A23456，面包车", text(rate, R.id.txt_carinfo));
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
		rate.findViewById(R.id.btn_score).performClick();
		// The rating screen finishes only after the server accepts the score, hence the wait.
		host.waitFor(rate::isFinishing);
		assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
		// Going back to the detail must show the new rating without reopening it.
		host.back();
		assertEquals("已评分", text(info, R.id.txt_rating));
		assertEquals(4f, ((RatingBar) info.findViewById(R.id.ratingBar2)).getRating(), 0f);
		// The local record keeps twice the star count: 4 stars are stored as 8.
		assertEquals(8, new RecordDaoImpl(info).findRecord(id).getScore());
	}

	@Test
	public void oldOrderSentAgainWithAnotherVan() throws Exception {
		host.login("13800000093", "secret");
		host.order("广州塔");
		// The order was placed without any driver, so the detail's title menu is shown and offers
		// sending again.
		Activity info = open(list());
		assertTrue(info.findViewById(R.id.actionbar_srcmenu).isShown());
		info.findViewById(R.id.actionbar_srcmenu).performClick();
		// The menu is a PopupWindow, read through the shadow application's latest popup rather
		// than as a dialog.
		View menu = shadowOf(host.app).getLatestPopupWindow().getContentView();
		assertEquals("再发一次", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
		menu.findViewById(R.id.action_layout).performClick();
		// Choosing the menu item closes the detail as it opens the send screen.
		assertTrue(info.isFinishing());
		Activity reorder = host.follow();
		// The send screen is expected to carry over the stop 天河城 and the end 广州火车站 from the old
		// order.
		assertEquals("天河城", ((TextView) reorder.findViewById(R.id.ly_adds).findViewById(R.id.txt_poi)).getText().toString());
		assertEquals("广州火车站", text(reorder, R.id.txtEndPoi));
		ViewGroup sizes = (ViewGroup) reorder.findViewById(R.id.selected_layout);
		// Only the 5-6米 size carries the #FF6600 highlight. For each size the test asserts that
		// being 5-6米 and being orange are the same boolean, with the size text as the failure
		// message.
		for (int i = 0; i < sizes.getChildCount(); i++) {
			TextView size = (TextView) sizes.getChildAt(i).findViewById(R.id.txt_lenght);
			assertEquals(size.getText().toString(), size.getText().equals("5-6米"), size.getCurrentTextColor() == Color.parseColor("#FF6600"));
		}
		// Another vehicle button and the size at index 1 replace the old choice before sending.
		reorder.findViewById(R.id.btn_cars1).performClick();
		sizes.getChildAt(1).performClick();
		reorder.findViewById(R.id.ly_aquery).performClick();
		// ly_trans picks the one extra service, and the screen must then read 搬运.
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_trans).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim).performClick();
		assertEquals("搬运", text(reorder, R.id.txt_aqurie));
		// txt_now picks sending now; its dialog is confirmed like the extras dialog.
		reorder.findViewById(R.id.txt_now).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim).performClick();
		reorder.findViewById(R.id.btn_next).performClick();
		// The confirmation screen must show the new size 中面 and the 搬运 extra checked, with
		// cb_carry left unchecked.
		Activity order = host.settle();
		assertEquals(OrderActivity.class, order.getClass());
		assertTrue(Host.screen(order).contains("中面"));
		assertTrue(((CheckBox) order.findViewById(R.id.cb_trans)).isChecked());
		assertFalse(((CheckBox) order.findViewById(R.id.cb_carry)).isChecked());
		order.findViewById(R.id.btn_next).performClick();
		Activity sent = host.settle();
		assertTrue(Host.screen(sent).contains("订单：20260002"));
		assertTrue(Host.screen(sent).contains("中面"));
		// Page 1 of type 0 is fetched with the member's token, and its first row is taken as the
		// order just sent.
		JSONObject received = new JSONObject(host.post("/api/order", "page=1&type=0&token="
				+ ((TransportApplication) host.app).getToken())).getJSONObject("results").getJSONArray("rows").getJSONObject(0);
		// porter 1 and wagon 0 match the single extra picked, and the size at index 1 reaches the
		// server as length_id 2.
		assertEquals(1, received.getInt("porter"));
		assertEquals(0, received.getInt("wagon"));
		assertEquals(2, received.getJSONObject("vehicle").getInt("length_id"));
	}

	/**
	 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the pixel checks in
	 * this test need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void routeDrawnFromStartThroughStopToEnd() throws Exception {
		host.login("13800000094", "secret");
		host.order("广州塔");
		Activity info = open(list());
		info.findViewById(R.id.lv_direction).performClick();
		Activity route = host.settle();
		Bitmap screen = shown(map(route).getMapView());
		// The projection turns latitude and longitude into pixels of the same map view that was
		// drawn, so the points below line up with the bitmap.
		Projection places = map(route).getBaiduMap().getProjection();
		// The line runs through the stop, not straight from the start to the end.
		Point start = places.toScreenLocation(new LatLng(23.1066, 113.3245));
		// LatLng takes latitude first, so (23.1066, 113.3245) is the point the server requests in
		// these tests write as 113.3245,23.1066.
		Point stop = places.toScreenLocation(new LatLng(23.1325, 113.3226));
		Point end = places.toScreenLocation(new LatLng(23.1490, 113.2577));
		// Pixel (0,0) is taken as bare map ground; the stop's pixel must differ from it because
		// the line passes there.
		assertNotEquals(screen.getPixel(0, 0), screen.getPixel(stop.x, stop.y));
		// The midpoint uses integer division, e.g. start (100,400) and end (300,200) give
		// (200,300).
		assertEquals(screen.getPixel(0, 0), screen.getPixel((start.x + end.x) / 2, (start.y + end.y) / 2));
		Bitmap from = BitmapFactory.decodeResource(route.getResources(), R.drawable.point_from);
		Bitmap to = BitmapFactory.decodeResource(route.getResources(), R.drawable.point_to);
		// Each end is checked both ways, so swapped markers fail: the start must show point_from
		// and not point_to, and the end the reverse.
		assertTrue(shows(screen, start, from));
		assertFalse(shows(screen, start, to));
		assertTrue(shows(screen, end, to));
		assertFalse(shows(screen, end, from));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void routeToAStopWithoutPositionIsNotFound() throws Exception {
		RecordInfo order = new RecordInfo();
		// The second stop is an SLocation with no position, so no route can be searched and
		// nothing is drawn.
		order.setmLocationLists(new ArrayList<>(Arrays.asList(new SLocation(23.1066, 113.3245), new SLocation())));
		// The route screen reads the order from the extra named order, unlike the detail screen,
		// which reads RecordInfo.
		Activity route = host.open(MapRouteActivity.class, new Intent(host.app, MapRouteActivity.class).putExtra("order", order));
		host.settle();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		Bitmap screen = shown(map(route).getMapView());
		// Nothing is drawn: the map shows its ground only.
		Bitmap empty = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		empty.eraseColor(screen.getPixel(0, 0));
		// sameAs compares size, config and every pixel, so any drawn line or marker fails it.
		assertTrue(screen.sameAs(empty));
	}

	@Test
	public void navigationNeedsAMapAppAndOpensTheOnlyOne() throws Exception {
		RecordInfo order = new RecordInfo();
		order.setServiceId("20269999");
		order.setCarId(1);
		order.setCartype(2);
		SLocation end = new SLocation(23.149, 113.2577);
		end.setAddress("华景路1号#2栋&3");
		order.setmLocationLists(new ArrayList<>(Arrays.asList(new SLocation(23.1066, 113.3245), end)));
		Activity info = host.open(RecordinfoActivity.class, new Intent(host.app, RecordinfoActivity.class).putExtra("RecordInfo", order));
		// With no map app installed, the navigation button only toasts.
		info.findViewById(R.id.lv_navigation).performClick();
		assertEquals("请安装百度地图或者高德地图!", ShadowToast.getTextOfLatestToast());
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(host.app.getPackageManager()).installPackage(amap);
		// With only com.autonavi.minimap installed, no chooser is shown and the intent starts at
		// once.
		info.findViewById(R.id.lv_navigation).performClick();
		Intent route = shadowOf(info).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", route.getPackage());
		// the address reaches the map app whole, at the end's GCJ-02 place
		assertEquals("华景路1号#2栋&3", route.getData().getQueryParameter("dname"));
		// The end is given at latitude 23.149 and must arrive as 23.142982, moved by 0.006018
		// degrees, checked to within 1e-6.
		assertEquals(23.142982, Double.parseDouble(route.getData().getQueryParameter("dlat")), 1e-6);
	}

	@Test
	public void ratingWithoutStarsIsRefused() throws Exception {
		RecordInfo order = new RecordInfo();
		order.setServiceId("20269999");
		Activity rate = host.open(RateOrderActivity.class, new Intent(host.app, RateOrderActivity.class).putExtra("RecordInfo", order));
		rate.findViewById(R.id.btn_score).performClick();
		// The first press, with the bar never touched, gives 请先打分!.
		assertEquals("请先打分!", ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(1);
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(0);
		// Setting the bar to 1 and back to 0 leaves the same zero rating yet brings a different
		// toast, so the screen tells an untouched bar from one moved back to zero.
		rate.findViewById(R.id.btn_score).performClick();
		assertEquals("怎么也给个安慰分吗!", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the order list on the main screen, synced with the server. */
	private ListView list() throws Exception {
		// A null intent opens the main screen as a plain launch would.
		MainActivity main = host.open(MainActivity.class, null);
		// radio_contacts switches to the order list tab, where the list syncs with the server.
		main.findViewById(R.id.radio_contacts).performClick();
		host.run();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		// getChildAt(0) stays null until the list has laid out its rows, so both an item count
		// beyond the footers and the first child are awaited.
		host.waitFor(() -> list.getCount() > list.getFooterViewsCount() && list.getChildAt(0) != null);
		return list;
	}

	/** Taps the newest order in the list. */
	private Activity open(ListView list) throws Exception {
		// Position and id 0 are passed for the top row, which the callers take as the newest
		// order.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity info = host.follow();
		// Pending work on the detail is run before it is handed back, so its first request has
		// been made.
		host.run();
		return info;
	}

	private static SupportMapFragment map(Activity route) {
		// The activity must be a FragmentActivity holding the map fragment under
		// R.id.map_fragment, or the casts fail.
		return (SupportMapFragment) ((FragmentActivity) route).getSupportFragmentManager().findFragmentById(R.id.map_fragment);
	}

	/** What the view shows. */
	private static Bitmap shown(View view) {
		// The bitmap matches the view's laid-out size; a view not yet measured has width 0, and
		// createBitmap throws on it.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	/** Whether the map shows the icon's opaque pixels with the icon's bottom middle on the point, as markers stand. */
	private static boolean shows(Bitmap screen, Point at, Bitmap icon) {
		// Markers stand on their point: an icon 40 wide and 60 high at (100, 200) starts at left
		// 80, top 140.
		int left = at.x - icon.getWidth() / 2, top = at.y - icon.getHeight();
		for (int x = 0; x < icon.getWidth(); x++) {
			for (int y = 0; y < icon.getHeight(); y++) {
				// Only fully opaque icon pixels are compared, and exactly; transparent and
				// semi-transparent edge pixels are skipped. A marker too near the screen edge
				// makes getPixel throw instead of returning false.
				if (Color.alpha(icon.getPixel(x, y)) == 255 && screen.getPixel(left + x, top + y) != icon.getPixel(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	private void choose(Dialog menu, String item) {
		// Rows are matched by adapter item, not by drawn text, and every match is clicked;
		// getChildAt(i) assumes the row is on screen.
		ListView list = (ListView) menu.findViewById(R.id.content_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// Pending work after the click is run so the started intent is there to read.
		host.run();
	}

	private static String text(Activity activity, int id) {
		// The view must be a TextView, or the cast throws.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
