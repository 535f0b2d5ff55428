/*
 * Chooses a city on CitysActivity, opened from the stop picker's city button after the picker
 * already holds the search 站. The list is read as screen text, scrolled with the side letter bar,
 * filtered by typing and tapped. The picker must then show the new city and rerun its search
 * there.
 */
package com.fb568.shb.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.data.City;

/** Choosing a city on CitysActivity, opened from the stop picker's city button. */
@RunWith(RobolectricTestRunner.class)
public class CitysTest {

	@Rule
	public final Host host = new Host();

	@Test
	public void chosenCityRunsTheSearchThere() throws Exception {
		LocationActivity stops = LocationTest.openLocated(host, 1);
		((EditText) stops.findViewById(R.id.et_search)).setText("站");
		// run lets the picker's search for 站 go through before the city changes.
		host.run();
		stops.findViewById(R.id.city_layout).performClick();
		Activity cities = host.settle();
		ListView list = (ListView) cities.findViewById(R.id.listInfo);
		String screen = Host.screen(cities);
		// Each row's header view comes after the row's own texts.
		assertTrue(screen, screen.contains("北京\n  上海\n  广州\n  深圳\n  杭州\n  热门城市\n  北京\n  B\n  成都\n  C"));

		View bar = cities.findViewById(R.id.lv_letter);
		// With a bar 540 pixels high, letter is 20, so the drag runs from y 10 to y 390.
		float x = bar.getWidth() / 2f, letter = bar.getHeight() / 27f;
		// A finger slides down the side bar from its first letter (of 27) to the 20th.
		host.drag(bar, x, letter / 2, x, 19.5f * letter);
		// The first visible row is compared after the drag, since the bar only scrolls the list.
		assertEquals("上海", ((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName());

		((EditText) cities.findViewById(R.id.et_search)).setText("深");
		host.run();
		// Typing 深 must leave only one city.
		assertEquals(1, list.getAdapter().getCount());
		LocationTest.tap(list, 0);
		host.settle();
		assertEquals("深圳", ((TextView) stops.findViewById(R.id.txt_city)).getText().toString());
		ListView geo = (ListView) stops.findViewById(R.id.lv_geo);
		// The earlier search 站 must rerun in 深圳: its first result is 深圳站, with four results in
		// all.
		assertEquals("深圳站", ((com.fb568.shb.map.SLocation) geo.getAdapter().getItem(0)).getPoi());
		assertEquals(4, geo.getAdapter().getCount());
	}
}
