/*
 * Starts from LaunchActivity and lets host.settle follow it. With no saved account it reaches
 * MainActivity, where each of the four tab buttons leaves exactly one child of tab_content
 * visible. With ACCOUNT set in Prefs it reaches WelcomActivity, which shows the number masked.
 */
package com.fb568.shb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.util.Prefs;

/** The launcher leads to the main screen, or to the welcome screen for a remembered account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final Host host = new Host();

	@Test
	public void launcherReachesMainWithFourTabs() throws Exception {
		host.open(LaunchActivity.class, null);
		Activity main = host.settle();
		assertEquals(MainActivity.class, main.getClass());
		int[] tabs = { R.id.radio_message, R.id.radio_contacts, R.id.radio_search, R.id.radio_home };
		// Tabs are chosen from last to first, so each click moves away from the tab the previous
		// pass left shown, starting from whichever tab MainActivity opened on.
		for (int i = tabs.length - 1; i >= 0; i--) {
			((RadioButton) main.findViewById(tabs[i])).performClick();
			host.run();
			ViewGroup content = (ViewGroup) main.findViewById(R.id.tab_content);
			int shown = 0;
			for (int c = 0; c < content.getChildCount(); c++) {
				shown += content.getChildAt(c).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			assertEquals("one tab shown after choosing tab " + i, 1, shown);
			assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
		}
		// After the state is saved, as when the activity goes to the background, a tab click must
		// still take effect.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
		((RadioButton) main.findViewById(R.id.radio_contacts)).performClick();
		assertTrue(((RadioButton) main.findViewById(R.id.radio_contacts)).isChecked());
	}

	@Test
	public void rememberedAccountReachesWelcome() throws Exception {
		new Prefs(host.app).putString("ACCOUNT", "13912345678");
		host.open(LaunchActivity.class, null);
		Activity welcome = host.settle();
		assertEquals(WelcomActivity.class, welcome.getClass());
		// 13912345678 is expected as 139***5678, with three leading and four trailing digits kept.
		assertTrue(Host.screen(welcome).contains("139***5678"));
	}
}
