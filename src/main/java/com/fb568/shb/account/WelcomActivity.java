/*
 * Greets a returning user by stored phone number and asks only for the password, with links to
 * switch account, register or log in by SMS. onCreate takes the number from the ACCOUNT preference
 * or the app, and opens LoginActivity for request 1 when neither has one. WelcomClickListener
 * copies the typed password into password and calls attemptLogin, whose reply arrives in
 * onResponse. Sub-screens report back through onActivityResult by request code.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.response.UserInfoResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.fb568.shb.widget.RoundedImageView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 欢迎界面
 */
public class WelcomActivity extends CommonActivity implements ResponseListener {
	TextView changeAccountView;
	RoundedImageView avatarView;
	private TextView usernameView;
	EditText passwordInput;
	Button loginButton;
	TextView smsLoginButton;
	TextView registerButton;
	private Prefs preferences;
	private String phone;
	/**
	 * Filled by the click listener from the password field just before attemptLogin reads it.
	 */
	String password = "";
	private View.OnClickListener clickListener = new WelcomClickListener(this);

	private void bindViews() {
		changeAccountView = (TextView) findViewById(R.id.actionbar_change_account);
		avatarView = (RoundedImageView) findViewById(R.id.iv_icon);
		usernameView = (TextView) findViewById(R.id.tv_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		smsLoginButton = (TextView) findViewById(R.id.tv_mobile_sms);
		registerButton = (TextView) findViewById(R.id.btn_register);
		changeAccountView.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		smsLoginButton.setOnClickListener(clickListener);
	}

	final void attemptLogin() {
		// The length is checked locally and must be 6 to 20 inclusive; e.g. 5 characters give a
		// toast and send no request.
		if ((password.length() >= 6 && password.length() <= 20)) {
			ApiRequest api = new ApiRequest(this, this);
			AjaxParams params = new AjaxParams();
			params.put("mobile", phone);
			params.put("password", password);
			// Uses request code 0, and the reply comes to onResponse because this activity is its
			// own listener.
			api.requestWithLoading("https://app.service.example/api/login", params, true, getString(R.string.welcom_login_waiting_msg),
					0);
		} else {
			showToastResource(R.string.register_toast_illegal_password);
		}
	}

	@Override
	public void onResponse(int status, String json, int requestCode) {
		if (status == 1) {
			UserInfoResult result = JsonUtil.fromJson(json, UserInfoResult.class);
			// A null parse result is shown as a server failure.
			if (result == null) {
				showToastResource(R.string.to_server_failed);
			} else {
				if (result.getStatus() == 0) {
					app.setLoggedIn(true);
					app.setAccount(phone);
					app.setToken(result.getResults().getToken());
					app.setUserInfo(result.getResults());
					// Blanks the ACCOUNT preference, so this screen and the splash screen later
					// fall back to app.getAccount().
					preferences.putString("ACCOUNT", "");
					Intent intent = new Intent(this, TransportService.class);
					intent.putExtra("ACTTION_INTENTSS", 25);
					startService(intent);
					openActivity(MainActivity.class);
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(result.getMessage());
				}
			}
		} else if (status == -1) {
			showToastResource(R.string.to_server_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 (register, or login when no number is stored) finishes this screen. Request 3
		// (change account) also opens MainActivity, and request 2 (SMS login) opens
		// PasswordActivity.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			openActivity(MainActivity.class);
			finish();
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			openActivity(PasswordActivity.class);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, TransportService.class);
		intent.putExtra("ACTTION_INTENTSS", 19);
		startService(intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		preferences = new Prefs(this);
		bindViews();
		phone = preferences.getString("ACCOUNT", "");
		if (MiscUtil.isEmpty(phone)) {
			phone = app.getAccount();
		}
		// A valid mobile number is shown masked; any other value, including an empty one, is shown
		// as it is.
		if (MiscUtil.isMobileNumber(phone)) {
			usernameView.setText(MiscUtil.maskPhone(phone));
		} else {
			usernameView.setText(phone);
		}
		if (MiscUtil.isEmpty(phone)) {
			openActivityForResult(LoginActivity.class, 1);
		}
	}
}
