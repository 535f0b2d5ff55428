/*
 * Plans a transport on the main screen's first tab and checks both the order it leads to and the
 * checks that refuse an incomplete one. The first test sets vehicle, options, end point, one stop
 * and a time for tomorrow. It then checks that the order screen shows those choices and a price
 * derived from the server's quotation. The second test presses "next" after each missing choice
 * and expects the matching refusal toast, including for a stop that repeats the start. The helpers
 * share the `main` field: open the main activity before calling `click` or `text`.
 */
package com.fb568.shb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.activity.OrderActivity;
import com.fb568.shb.map.SLocation;
import com.google.gson.JsonParser;
import com.talvevan.wheel.WheelView;

import java.time.LocalDate;

/** Planning a transport on the first tab and getting a quotation. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	@Rule
	public final Host host = new Host();
	private MainActivity main;

	@Test
	public void plannedTransportOpensOrderWithQuotedPrice() throws Exception {
		// Only this test logs in; the second test relies on staying logged out to end on the login
		// screen.
		host.login("13800000071", "secret71");
		main = host.open(MainActivity.class, null);
		// No start place is picked here, yet the order screen later shows "阅江西路", so the start
		// comes from this button.
		click(R.id.btnStartLocation);
		host.settle();
		click(R.id.btn_cars2);
		((ViewGroup) main.findViewById(R.id.selected_layout)).getChildAt(1).performClick();
		((ViewGroup) main.findViewById(R.id.remark_layout)).getChildAt(1).findViewById(R.id.cb_trans).performClick();
		pick(main.findViewById(R.id.ly_end), place("广州南站", 22.9885, 113.2691));
		click(R.id.btnEndLocation);
		// Each press of btnEndLocation adds one stop row here; the row's own cancel button removes
		// it.
		ViewGroup stops = (ViewGroup) main.findViewById(R.id.ly_adds);
		pick(stops.getChildAt(0).findViewById(R.id.ly_location), place("天河城", 23.1325, 113.3226));
		click(R.id.btnEndLocation);
		stops.getChildAt(1).findViewById(R.id.btncancelLocation).performClick();
		// Two rows were added and the second cancelled, so exactly one stop (天河城) is left for the
		// quotation.
		assertEquals(1, stops.getChildCount());

		click(R.id.lyStartTime);
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView dayWheel = (WheelView) ((ViewGroup) picker.findViewById(R.id.time_picker)).getChildAt(0);
		// Scrolls the day wheel until it settles on "明天" (tomorrow); `drag` fails the test if 100
		// px never gets there.
		drag(picker, dayWheel, "明天");
		// a finger that holds the hour wheel during a fling holds it still: nothing redraws it
		WheelView hourWheel = (WheelView) ((ViewGroup) picker.findViewById(R.id.time_picker)).getChildAt(1);
		long t = SystemClock.uptimeMillis();
		// A 60 px upward swipe within 20 ms, ending with ACTION_UP, sets the hour wheel flinging.
		hourWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 250, 0));
		hourWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 220, 0));
		hourWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 190, 0));
		host.pass(100);
		// The second finger lands 100 ms into the fling and is not lifted until after the
		// assertion below.
		hourWheel.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 10, 200, 0));
		picker.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
		host.pass(300);
		// A drawn frame plus 300 ms must leave the wheel with no pending redraw while the finger
		// holds it.
		assertFalse(hourWheel.isDirty());
		hourWheel.dispatchTouchEvent(MotionEvent.obtain(t + 420, t + 420, MotionEvent.ACTION_UP, 10, 200, 0));
		// a click runs the wheel's steps, the first one (to the top) for its 2 s
		hourWheel.performClick();
		// Twenty frames 50 ms apart, one second in all, each drawn before time moves on, so the
		// click's step can animate.
		for (int ms = 0; ms < 1000; ms += 50) {
			picker.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
			host.pass(50);
		}
		assertEquals("0点", hourWheel.getCurrentItemString());
		picker.findViewById(R.id.btn_comfrim).performClick();
		assertTrue(text(R.id.txt_day).startsWith("明天"));
		// The expected weekday comes from tomorrow's ISO day number minus one as an index into
		// "一二三四五六日". For example, a Wednesday is 3, index 2, giving "星期三".
		assertEquals("星期" + "一二三四五六日".charAt(LocalDate.now().plusDays(1).getDayOfWeek().getValue() - 1),
				text(R.id.txt_week));

		click(R.id.ly_aquery);
		Dialog extras = ShadowDialog.getLatestDialog();
		extras.findViewById(R.id.ly_trans).performClick();
		extras.findViewById(R.id.ly_back).performClick();
		extras.findViewById(R.id.btn_comfrim).performClick();
		// Choosing the two extras in the dialog and confirming must show them joined as "搬运、回程".
		assertEquals("搬运、回程", text(R.id.txt_aqurie));
		((EditText) main.findViewById(R.id.et_remarkshb)).setText("易碎品");
		click(R.id.btn_next);

		Activity order = host.settle();
		assertEquals(OrderActivity.class, order.getClass());
		// Points are sent as "lng,lat", the reverse of place()'s order. to_point 113.2691,22.9885
		// is the 广州南站 picked above, and the stop adds its city after a second "|".
		String quote = host.post("/api/quotation", "type=1&length=2&from_point=113.3245,23.1066"
				+ "&to_point=113.2691,22.9885&points=113.3226|23.1325|广州市&token=" + ((TransportApplication) host.app).getToken());
		float amount = JsonParser.parseString(quote).getAsJsonObject().getAsJsonObject("results").get("amount")
				.getAsFloat();
		String screen = Host.screen(order);
		for (String shown : new String[] { "阅江西路", "天河城", "广州南站", "厢式车", "3.3-5米", "开边", "易碎品",
				String.valueOf(Math.round(amount * 1.3f)) }) {
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}
	}

	@Test
	public void missingChoicesAndRepeatedAddressAreRefused() throws Exception {
		// Not logged in, so the last "next" leads to LoginActivity rather than an order.
		main = host.open(MainActivity.class, null);
		// Each refusal appears in turn: vehicle type, then time, then start, then destination, so
		// each step fixes only the one before.
		click(R.id.btn_next);
		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_cars1);
		click(R.id.btn_next);
		assertEquals("请选择用车时间", ShadowToast.getTextOfLatestToast());
		click(R.id.txt_now);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim).performClick();
		click(R.id.btn_next);
		assertEquals("请选择出发位置", ShadowToast.getTextOfLatestToast());
		pick(main.findViewById(R.id.ly_start), place("广州塔", 23.1066, 113.3245));
		click(R.id.btn_next);
		assertEquals("请选择目的位置", ShadowToast.getTextOfLatestToast());

		click(R.id.btnEndLocation);
		ViewGroup stops = (ViewGroup) main.findViewById(R.id.ly_adds);
		pick(stops.getChildAt(0).findViewById(R.id.ly_location), place("广州塔", 23.1066, 113.3245));
		// A stop at the same coordinates and name as the start is refused with a toast.
		assertEquals("该地址已经存在!", ShadowToast.getTextOfLatestToast());
		pick(main.findViewById(R.id.ly_end), place("广州南站", 22.9885, 113.2691));
		assertEquals("广州南站", text(R.id.txtEndPoi));

		click(R.id.btn_next);
		assertEquals(LoginActivity.class, host.settle().getClass());
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Lets the host run what the click left pending, so the next step sees its result.
		host.run();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps a place row, and the place picker that opens hands back the given place. */
	private void pick(View row, SLocation place) throws Exception {
		row.performClick();
		Activity picker = host.settle();
		// The caller reads the picked place from the "Location" extra, so the picker is finished
		// with that result instead of being driven.
		picker.setResult(Activity.RESULT_OK, new Intent().putExtra("Location", place));
		picker.finish();
		host.settle();
	}

	private static SLocation place(String poi, double lat, double lng) {
		// SLocation takes latitude first; the address is the province and city prefix plus the
		// poi.
		SLocation place = new SLocation(lat, lng);
		place.setPoi(poi);
		place.setAddress("广东省广州市" + poi);
		place.setCity("广州市");
		return place;
	}

	/**
	 * Drags a wheel up and lets it settle, each time a pixel further (up to 100), until the wanted
	 * item settles in its middle.
	 */
	private void drag(Dialog dialog, WheelView wheel, String wanted) {
		Bitmap screen = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		for (int dy = 1; !wanted.equals(wheel.getCurrentItemString()); dy++) {
			assertTrue(wanted + " not reached by a drag of 100 px", dy <= 100);
			// Each try drags dy px up from y 200 and then gives the wheel 50 frames of 20 ms (one
			// second) to settle.
			host.drag(wheel, 10, 200, 10, 200 - dy);
			for (int frame = 0; frame < 50; frame++) {
				// The dialog is drawn only in frames where the wheel has asked for a redraw.
				if (wheel.isDirty()) {
					dialog.getWindow().getDecorView().draw(new Canvas(screen));
				}
				host.pass(20);
			}
		}
	}
}
