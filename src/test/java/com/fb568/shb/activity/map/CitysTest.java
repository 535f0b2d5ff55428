package com.fb568.shb.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.data.City;

/** J17: choosing a city on CitysActivity, opened from the stop picker's city button. */
@RunWith(RobolectricTestRunner.class)
public class CitysTest {

	@Rule
	public final Host host = new Host();

	/** Touches the side bar's letter at index (of 27) as a finger would. */
	static void touchLetter(View bar, int index) {
		long t = SystemClock.uptimeMillis();
		float y = (index + 0.5f) * bar.getHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}

	@Test
	public void chosenCityRunsTheSearchThere() throws Exception {
		LocationActivity stops = LocationTest.openLocated(host, 1);
		((EditText) stops.findViewById(R.id.et_search)).setText("站");
		host.run();
		stops.findViewById(R.id.city_layout).performClick();
		Activity cities = host.settle();
		ListView list = (ListView) cities.findViewById(R.id.listInfo);
		String screen = Host.screen(cities);
		// Each row's header view comes after the row's own texts.
		assertTrue(screen, screen.contains("北京\n  上海\n  广州\n  深圳\n  杭州\n  热门城市\n  北京\n  B\n  成都\n  C"));

		touchLetter(cities.findViewById(R.id.lv_letter), 19);
		host.run();
		assertEquals("上海", ((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName());

		((EditText) cities.findViewById(R.id.et_search)).setText("深");
		host.run();
		assertEquals(1, list.getAdapter().getCount());
		LocationTest.tap(list, 0);
		host.settle();
		assertEquals("深圳", ((TextView) stops.findViewById(R.id.txt_city)).getText().toString());
		ListView geo = (ListView) stops.findViewById(R.id.lv_geo);
		assertEquals("深圳站", ((com.fb568.shb.map.SLocation) geo.getAdapter().getItem(0)).getPoi());
		assertEquals(4, geo.getAdapter().getCount());
	}
}
