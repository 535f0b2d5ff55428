/*
 * Robolectric tests of the "me" tab. Most open MainActivity, click one of its rows and work with
 * the screen that comes to the front. The profile test edits name, sex and address, then checks
 * the screen, the server's login reply and the app state. It then logs out and logs in as a second
 * member to show none of the first member's data remains. The other tests cover the about screen's
 * update check, call and pages, the help pages, all checked by assertPage on a SystemActivity's
 * WebView, and three screens that no row opens.
 */
package com.fb568.shb.activity;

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
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.map.AddressActivity;
import com.fb568.shb.activity.map.LocationActivity;
import com.fb568.shb.activity.map.MapLocationActivity;
import com.fb568.shb.dialog.VersionDialog;

/** The profile, about and the update check, the help pages, the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Rule
	public final Host host = new Host();
	/**
	 * Set only by openFromMe; steps that read the main screen need it called earlier in the same
	 * test.
	 */
	private Activity main;

	@Test
	public void profileEditsAreSavedAndShown() throws Exception {
		host.login("13812345678", "secret1");
		// A stop's map opened before (it asks for a contact) leaves the profile's map pick without one.
		host.open(LocationActivity.class, null).findViewById(R.id.btn_location_locate).performClick();
		// Backs out of what the locate button opened, then settles again before the profile is
		// reached.
		host.settle().onBackPressed();
		host.settle();
		Activity info = openFromMe(R.id.userinfo_layout);
		assertEquals(UserinfoActivity.class, info.getClass());

		info.findViewById(R.id.ly_name).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_content)).setText("张三 ");
		// The name is typed with a trailing space; the later checks look only for the name itself.
		edit.findViewById(R.id.btn_confirm).performClick();
		info.findViewById(R.id.ly_sex).performClick();
		// ly_change in the sex dialog switches the sex; female is expected afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_change).performClick();
		info.findViewById(R.id.ly_address).performClick();
		Activity map = host.settle();
		assertEquals(MapLocationActivity.class, map.getClass());
		ListView places = (ListView) map.findViewById(R.id.lv_listview);
		// Tapping the first place selects it. After run, that row shows btn_next, which confirms
		// the place and returns to the profile.
		places.performItemClick(places.getChildAt(0), 0, 0);
		host.run();
		places.getChildAt(0).findViewById(R.id.btn_next).performClick();
		// The profile must be the front screen again.
		assertEquals(info, host.settle());
		TransportApplication app = (TransportApplication) host.app;
		// Waits until the app's person info holds a non-empty address, so the save finished before
		// the screen and the server are checked.
		host.waitFor(() -> app.getPersonInfo() != null && app.getPersonInfo().getAddress().length() > 0);
		String shown = Host.screen(info);
		assertTrue(shown, shown.contains("张三") && shown.contains("女") && shown.contains("阅江西路222号"));
		// Logging in again returns the stored profile, so the edits must be on the server, with
		// female stored as "0".
		String kept = host.post("/api/login", "mobile=13812345678&password=secret1");
		assertTrue(kept, kept.contains("\"fullname\":\"张三\"") && kept.contains("\"female\":\"0\"")
				&& kept.contains("阅江西路222号"));

		info.onBackPressed();
		host.settle();
		assertTrue(Host.screen(main).contains("张三"));
		Activity address = host.open(AddressActivity.class, null); // loads the profile's address as my address
		// Waits for my address to be loaded before leaving.
		host.waitFor(() -> app.getMyAddress() != null);
		address.onBackPressed();
		host.settle();

		main.findViewById(R.id.logout_layout).performClick();
		// Logout confirms through a row with the same ly_change id; an empty account marks it
		// done.
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_change).performClick();
		host.waitFor(() -> app.getAccount().isEmpty());
		// The second member exists only on the server; logging in goes through the UI.
		host.register("13912345678", "secret2");
		// While logged out, the profile row opens the login screen.
		main.findViewById(R.id.userinfo_layout).performClick();
		Activity login = host.settle();
		((EditText) login.findViewById(R.id.et_mobile)).setText("13912345678");
		((EditText) login.findViewById(R.id.et_password)).setText("secret2");
		login.findViewById(R.id.btn_submit).performClick();
		host.waitFor(login::isFinishing);
		host.settle();
		// The number is shown masked: the first three and last four digits kept, the middle
		// replaced by ***.
		assertTrue(Host.screen(main).contains("139***5678"));
		assertTrue(!Host.screen(main).contains("张三"));
		// Neither the search tab nor a new stop screen may show the first member's address; the
		// stop screen says none is set.
		main.findViewById(R.id.radio_search).performClick();
		host.run();
		assertTrue(!Host.screen(main).contains("阅江西路"));
		assertTrue(Host.screen(host.open(LocationActivity.class, null)).contains("我的地址：\n  尚未设置我的地址"));
	}

	@Test
	public void aboutFindsNewerVersionAndCalls() throws Exception {
		Activity about = openFromMe(R.id.about_layout);
		// V1.1 is the installed version; the server's newer version makes the check show the
		// dialog.
		assertTrue(Host.screen(about).contains("V1.1"));
		about.findViewById(R.id.service_layout).performClick();
		host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("新版本 " + host.server.newestVersion + "\n" + host.server.newestNote, ((TextView) update.findViewById(R.id.txt_cont)).getText().toString());
		// Confirming opens a VIEW intent on the download address.
		update.findViewById(R.id.btn_verify).performClick();
		Intent browser = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.freight.example/download/app-2.0.apk", browser.getDataString());

		about.findViewById(R.id.call_layout).performClick();
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// This number uses tel: with no slashes, unlike the driver calls.
		assertEquals("tel:4000000000", call.getDataString());

		about.findViewById(R.id.intr_layout).performClick();
		assertPage("功能介绍", "/api/help/releasenotes");
		about.findViewById(R.id.question_layout).performClick();
		assertPage("意见反馈", "/api/feedback?token=");
		about.onBackPressed();
		host.settle();
		// The version dot stays visible while a newer version exists.
		assertEquals(View.VISIBLE, main.findViewById(R.id.version_tips).getVisibility());

		// With the server's newest equal to the installed version, the next check shows the
		// up-to-date toast and the dot goes away.
		host.server.newestVersion = "1.1";
		main.findViewById(R.id.about_layout).performClick();
		about = host.settle();
		about.findViewById(R.id.service_layout).performClick();
		host.waitFor(() -> "当前版本已经是最新！".equals(ShadowToast.getTextOfLatestToast()));
		about.onBackPressed();
		host.settle();
		assertEquals(View.GONE, main.findViewById(R.id.version_tips).getVisibility());
	}

	@Test
	public void helpRowsOpenTheirPages() throws Exception {
		Activity help = openFromMe(R.id.help_layout);
		// Parallel arrays: the row at index i must open the page with title i and path i.
		int[] rows = { R.id.service_layout, R.id.intr_layout, R.id.question_layout, R.id.call_process };
		String[] titles = { "服务协议", "车型资费", "常见问题", "叫车流程" };
		String[] paths = { "/api/help/service", "/api/help/fee", "/api/help/question", "/api/help/fa" };
		for (int i = 0; i < rows.length; i++) {
			help.findViewById(rows[i]).performClick();
			assertPage(titles[i], paths[i]);
		}
		help.onBackPressed();
		host.settle();
		// The system notices row sits on the main screen, not on the help screen.
		main.findViewById(R.id.usys_layout).performClick();
		assertPage("系统通知", "/api/notice");
	}

	@Test
	public void screensNothingOpensStart() throws Exception {
		Class<?>[] screens = { TaxiActivity.class, EmbededWebActivity.class, VersionActivity.class };
		for (Class<?> screen : screens) {
			// getActivityInfo throws NameNotFoundException for a screen missing from the manifest,
			// which fails the test.
			host.app.getPackageManager().getActivityInfo(new ComponentName(host.app, screen), 0);
			@SuppressWarnings("unchecked")
			Activity opened = host.open((Class<Activity>) screen, null);
			assertTrue(!opened.isFinishing());
		}
		assertTrue(Host.screen(host.stack.get(0)).contains("取消叫车"));
	}

	/**
	 * Opens main, switches to the "me" tab, clicks the row and returns the front screen.
	 */
	private Activity openFromMe(int row) throws Exception {
		main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_home).performClick();
		host.run();
		main.findViewById(row).performClick();
		return host.settle();
	}

	/** The SystemActivity in front shows the title and loads the server's page. */
	private void assertPage(String title, String path) throws Exception {
		// The page must be the front screen once it settles.
		Activity page = host.settle();
		assertEquals(SystemActivity.class, page.getClass());
		assertTrue(Host.screen(page), Host.screen(page).contains(title));
		String url = shadowOf((WebView) page.findViewById(R.id.wv_html)).getLastLoadedUrl();
		// For feedback the path includes token=, so the session is passed in the URL.
		assertTrue(url, url.contains(path));
		// Closes the page so the next row click starts from the screen below it.
		page.finish();
		host.back();
	}
}
