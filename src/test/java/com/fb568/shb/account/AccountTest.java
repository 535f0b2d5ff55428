/*
 * Exercises account flows through real activities against the test server: registration with an
 * SMS code, password login, login for a number remembered in Prefs, and SMS login followed by a
 * new password and a name change. Each test clicks the app's views and waits for server answers
 * with host.waitFor. It then lets host.settle open whatever activities follow, and checks the
 * front screen, TransportApplication's account and the toasts.
 */
package com.fb568.shb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.util.Prefs;

/** Registering, logging in, logging in again with the remembered number, logging in by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public final Host host = new Host();
	/**
	 * The app is cast once in setUp so tests can read the token, account and person info through
	 * TransportApplication.
	 */
	private TransportApplication app;

	@Before
	public void setUp() throws Exception {
		app = (TransportApplication) host.app;
	}

	/**
	 * This peeks without taking the intent, so it is true once the app has started an activity
	 * that settle has not yet opened.
	 */
	private final BooleanSupplier started = () -> shadowOf(host.app).peekNextStartedActivity() != null;

	/** Waits for the server's answer to show, then goes on as a user who waits; returns the front screen. */
	private Activity after(BooleanSupplier answered) throws Exception {
		// The condition is polled between runs of the looper. settle then opens every activity the
		// answer led to and closes the finished ones.
		host.waitFor(answered);
		return host.settle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Opens LoginActivity, waits for its anonymous token, then logs in; returns the screen. */
	private LoginActivity login(String mobile, String password) throws Exception {
		LoginActivity login = host.open(LoginActivity.class, null);
		host.waitFor(() -> !app.getToken().isEmpty());
		type(login, R.id.et_mobile, mobile);
		type(login, R.id.et_password, password);
		// Clearing old toasts lets the wait below end on this attempt's toast rather than an
		// earlier one. The wait ends when the activity finishes or any toast shows, so both
		// success and refusal return.
		ShadowToast.reset();
		login.findViewById(R.id.btn_submit).performClick();
		host.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void registerWithCodeReachesMainLoggedIn() throws Exception {
		Activity reg = host.open(RegisterMobileActivity.class, null);
		reg.findViewById(R.id.tv_protocol).performClick();
		Activity protocol = host.settle();
		assertTrue(Host.screen(protocol).contains("服务协议"));
		protocol.onBackPressed();
		assertEquals(reg, host.settle());
		// The number is typed with spaces, yet it is expected below as the bare 13800138000.
		type(reg, R.id.et_account, "138 0013 8000");
		type(reg, R.id.et_password, "secret1");
		reg.findViewById(R.id.btn_register).performClick();
		Activity check = after(started);
		assertEquals(RegisterCheckCodeActivity.class, check.getClass());
		// The test server keeps the last code sent to each number, so the test enters it as a user
		// would from the SMS.
		type(check, R.id.ed_phone, host.server.lastCode("13800138000"));
		check.findViewById(R.id.btn_verify).performClick();
		assertEquals(MainActivity.class, after(started).getClass());
		assertEquals("13800138000", app.getAccount());
	}

	@Test
	public void loginGivesResultOkAndAccount() throws Exception {
		host.register("13900139000", "secret1");
		LoginActivity login = login("13900139000", "secret1");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("13900139000", app.getAccount());
	}

	@Test
	public void welcomeLogsInRememberedNumber() throws Exception {
		host.register("13700137000", "secret1");
		new Prefs(host.app).putString("ACCOUNT", "13700137000");
		Activity welcome = host.open(WelcomActivity.class, null);
		// The remembered 13700137000 is shown masked as 137***7000, keeping the first three and
		// last four digits.
		assertTrue(Host.screen(welcome).contains("137***7000"));
		type(welcome, R.id.et_password, "secret1");
		welcome.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class, after(started).getClass());
		assertEquals("13700137000", app.getAccount());
	}

	@Test
	public void smsLoginThenNewPasswordLogsIn() throws Exception {
		// This password is never used again; the SMS code path and PasswordActivity replace it
		// with newpass1.
		host.register("13600136000", "forgotten");
		new Prefs(host.app).putString("ACCOUNT", "13600136000");
		host.open(WelcomActivity.class, null).findViewById(R.id.tv_mobile_sms).performClick();
		Activity send = host.settle();
		type(send, R.id.ed_phone, "13600136000");
		send.findViewById(R.id.btn_verify).performClick();
		Activity verify = after(started);
		assertEquals(SmsVerificationActivity.class, verify.getClass());
		type(verify, R.id.ed_phone, host.server.lastCode("13600136000"));
		verify.findViewById(R.id.btn_verify).performClick();
		// Here the wait is for the verification screen to finish rather than for a new start, and
		// settle lands on PasswordActivity.
		Activity password = after(verify::isFinishing);
		assertEquals(PasswordActivity.class, password.getClass());
		assertEquals("13600136000", app.getAccount());
		type(password, R.id.et_password1, "newpass1");
		type(password, R.id.et_password2, "newpass1");
		password.findViewById(R.id.btn_submit).performClick();
		Activity main = after(started);
		assertEquals(MainActivity.class, main.getClass());
		// Switching to the home tab and opening the user info reaches the screen where the name is
		// edited through a dialog.
		main.findViewById(R.id.radio_home).performClick();
		host.run();
		main.findViewById(R.id.userinfo_layout).performClick();
		Activity info = host.settle();
		assertEquals("13600136000", ((TextView) info.findViewById(R.id.txt_account)).getText().toString());
		info.findViewById(R.id.ly_name).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_content)).setText("李四");
		edit.findViewById(R.id.btn_confirm).performClick();
		// The name change goes through the server, so the test waits for the app's person info,
		// then checks that the server's own login answer carries the new fullname.
		host.waitFor(() -> app.getPersonInfo() != null && "李四".equals(app.getPersonInfo().getUserName()));
		assertTrue(host.post("/api/login", "mobile=13600136000&password=newpass1").contains("\"fullname\":\"李四\""));
		// A fresh LoginActivity with the new password finishes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(login("13600136000", "newpass1")).getResultCode());
	}

	@Test
	public void registerRefusesBadMobileShortPasswordAndKnownMobile() throws Exception {
		host.register("13500135000", "secret1");
		Activity reg = host.open(RegisterMobileActivity.class, null);
		// This number has ten digits, one short of a mobile number, so the toast is checked at
		// once, without waiting for the server.
		type(reg, R.id.et_account, "1350013500");
		type(reg, R.id.et_password, "secret1");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_account, "13500135000");
		// Five characters fall below the 6 to 20 that the message asks for.
		type(reg, R.id.et_password, "12345");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入6-20位的密码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_password, "secret1");
		// Only the known-mobile refusal comes from the server, so the toast is cleared and then
		// awaited; the app stays on RegisterMobileActivity.
		ShadowToast.reset();
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterMobileActivity.class, after(() -> ShadowToast.getTextOfLatestToast() != null).getClass());
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		host.register("13400134000", "secret1");
		LoginActivity login = login("13400134000", "secret2");
		assertFalse(login.isFinishing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login leaves the account empty.
		assertEquals("", app.getAccount());
	}
}
