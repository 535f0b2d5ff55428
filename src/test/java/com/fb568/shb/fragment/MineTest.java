/*
 * Tests the "me" tab of MainActivity. setUp logs in and opens the tab, and each test then works
 * the logout dialog: its ly_change item logs out, and its ly_logout item leads to an exit dialog.
 * Logging out must empty the account and keep the number in Prefs under ACCOUNT. It must also swap
 * the token: for a new one when the server accepts, and for an empty string when it refuses.
 */
package com.fb568.shb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.util.Prefs;

/** The "me" tab shows the member; log out forgets the account and remembers the number; exit ends the app. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	@Rule
	public final Host host = new Host();
	/**
	 * Both fields are set in setUp, which JUnit runs before each test.
	 */
	private TransportApplication app;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		app = (TransportApplication) host.app;
		// Login comes before opening the main screen, so the tab shows the member at once.
		host.login("13812345678", "secret1");
		main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_home).performClick();
		host.run();
	}

	@Test
	public void logOutLogInAgainThenExit() throws Exception {
		// The number is masked to its first three and last four digits: 13812345678 becomes
		// 138***5678.
		assertTrue(Host.screen(main).contains("手机帐号：138***5678"));
		// Kept to prove that logging out replaces the token rather than reusing it.
		String memberToken = app.getToken();
		main.findViewById(R.id.logout_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_change).performClick();
		host.waitFor(() -> app.getAccount().isEmpty());
		// An accepted logout leaves a new non-empty token, not the member's.
		assertFalse(app.getToken().isEmpty() || app.getToken().equals(memberToken));
		assertEquals("13812345678", new Prefs(host.app).getString("ACCOUNT"));
		assertTrue(Host.screen(main).contains("未登录"));

		main.findViewById(R.id.userinfo_layout).performClick();
		Activity login = host.settle();
		assertEquals(LoginActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.et_mobile)).setText("13812345678");
		((EditText) login.findViewById(R.id.et_password)).setText("secret1");
		// Logging in again must close the login screen and bring back the same main screen with
		// the member shown.
		login.findViewById(R.id.btn_submit).performClick();
		host.waitFor(login::isFinishing);
		assertEquals(main, host.settle());
		assertTrue(Host.screen(main).contains("手机帐号：138***5678"));

		main.findViewById(R.id.logout_layout).performClick();
		// ly_logout leads to a second dialog asking whether to quit the app.
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_logout).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("是否退出应用?", ((TextView) exit.findViewById(R.id.tv_tips)).getText().toString());
		exit.findViewById(R.id.btn_confirm).performClick();
		host.run();
		assertTrue(main.isFinishing());
	}

	@Test
	public void refusedLogoutStillForgetsAndCancelledExitKeepsApp() throws Exception {
		// The token is logged out on the server first, so the app's own logout request is refused.
		host.post("/api/login/logout", "token=" + app.getToken());
		main.findViewById(R.id.logout_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ly_change).performClick();
		host.waitFor(() -> app.getAccount().isEmpty());
		// After a refused logout the token is the empty string, and the number is still kept.
		assertEquals("", app.getToken());
		assertEquals("13812345678", new Prefs(host.app).getString("ACCOUNT"));

		main.findViewById(R.id.logout_layout).performClick();
		// Cancelling the dialog must leave the main screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		host.run();
		assertFalse(main.isFinishing());
	}
}
