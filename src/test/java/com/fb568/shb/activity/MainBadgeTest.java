/*
 * Robolectric test of the main screen's dots. It starts from the launch screen and checks the
 * new-version dot and the single version dialog. It then logs in and writes orders straight into
 * the local record table. After each write it pauses and resumes the main screen, which must
 * reflect the unread flag of the stored orders. The version dialog must not appear again on those
 * resumes.
 */
package com.fb568.shb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.account.LaunchActivity;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.dialog.VersionDialog;
import com.fb568.shb.map.SLocation;

/** The main screen's dots for unread orders and a new version, and the version dialog once. */
@RunWith(RobolectricTestRunner.class)
public class MainBadgeTest {

	@Rule
	public final Host host = new Host();

	@Test
	public void newVersionAndUnreadOrderShowTheirDots() throws Exception {
		host.open(LaunchActivity.class, null);
		// The cast fails if launching led anywhere but MainActivity.
		MainActivity main = (MainActivity) host.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_tips).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.order_tips).getVisibility());
		List<Dialog> versions = versionDialogs();
		// Exactly one version dialog after launch.
		assertEquals(1, versions.size());
		assertEquals("新版本 2.0\n修复问题，提升体验",
				((TextView) versions.get(0).findViewById(R.id.txt_cont)).getText().toString());
		// Cancelling dismisses it; the dot stays visible, as the later check shows.
		versions.get(0).findViewById(R.id.btn_cancel).performClick();

		host.login("13800000141", "secret141");
		RecordDaoImpl orders = new RecordDaoImpl(host.app);
		// An order whose notice flag is 0 leaves the order dot hidden after a resume.
		orders.saveRecord(order("20269001", 0));
		resume(main);
		assertEquals(View.GONE, main.findViewById(R.id.order_tips).getVisibility());
		// A flag of 1 marks the order unread, and the dot shows after the next resume.
		orders.saveRecord(order("20269002", 1));
		resume(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.order_tips).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_tips).getVisibility());
		// Still one, counting dismissed dialogs too, so resuming did not show the version dialog
		// again.
		assertEquals(1, versionDialogs().size());
	}

	/** An order as the local table keeps it, unread when a driver's news has not been looked at. */
	private static RecordInfo order(String id, int unread) {
		// Only id, car, car type, two stops and the notice flag are set, enough for the table to
		// store the order.
		RecordInfo order = new RecordInfo();
		order.setServiceId(id);
		order.setCarId(8);
		order.setCartype(1);
		order.setmLocationLists(new ArrayList<>(Arrays.asList(new SLocation(23.1066, 113.3245),
				new SLocation(22.9885, 113.2691))));
		order.setHanderNotice(unread);
		return order;
	}

	private void resume(MainActivity main) {
		// Pausing first keeps the lifecycle in order before onResume runs again; host.run then
		// lets queued work finish.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		host.run();
	}

	/**
	 * Filters every dialog shown so far, including dismissed ones, down to VersionDialogs.
	 */
	private static List<Dialog> versionDialogs() {
		List<Dialog> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof VersionDialog) {
				shown.add(dialog);
			}
		}
		return shown;
	}
}
