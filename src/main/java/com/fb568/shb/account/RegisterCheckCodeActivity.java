/*
 * SMS code screen used for two flows, chosen by whether a password extra is present. With a
 * password it confirms a registration; without one it logs in with the code. On success it stores
 * the session on the app object and opens MainActivity or PasswordActivity. It finishes with
 * RESULT_OK so the screen that started it can close as well.
 */
package com.fb568.shb.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.response.UserInfoResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注册短信验证
 */
public class RegisterCheckCodeActivity extends CommonActivity implements
		ResponseListener {

	private TextView phoneText;
	EditText codeInput;
	private ImageView clearIcon;
	private Button verifyButton;

	/**
	 * Both are replaced by the intent extras in onCreate. A missing password extra gives null,
	 * which the isEmpty checks treat as the login flow.
	 */
	private String phone = "";
	private String password = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_verification);
		phone = getIntent().getStringExtra("user_phone");
		password = getIntent().getStringExtra("user_password");
		initTitle();
		bindViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returning RESULT_OK is passed on to the caller and closes this screen.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void initTitle() {
		initViews();
		setTitle(R.string.register_verification_title);
		menuText.setVisibility(View.GONE);
	}

	private void bindViews() {
		phoneText = (TextView) findViewById(R.id.txt_phone);
		codeInput = (EditText) findViewById(R.id.ed_phone);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		verifyButton = (Button) findViewById(R.id.btn_verify);
		this.clearIcon.setOnClickListener(new RegisterCheckCodeClearListener(this));
		this.verifyButton.setOnClickListener(new RegisterCheckCodeSubmitListener(this));
		phoneText.setText(phone);
	}

	/**
	 * 校验手机验证码
	 */
	final void verifyCode(String code) {
		// An empty code is rejected locally and nothing is sent.
		if (MiscUtil.isEmpty(code)) {
			showToast("请输入验证码!");
		} else {
			ApiRequest request = new ApiRequest(this, this);
			AjaxParams params = new AjaxParams();
			params.put("mobile", phone);
			params.put("code", code);
			// A non-empty password means a registration check, otherwise the same code is sent to
			// the login endpoint. Both use request id 0 and an empty loading message.
			if (!MiscUtil.isEmpty(password)) {
				request.requestWithLoading("http://app.freight.example/api/sms/regcheck",
						params, true, "", 0);
			} else {
				request.requestWithLoading("http://app.freight.example/api/login", params,
						true, "", 0);
			}
		}
	}

	@Override
	public void onResponse(int result, String response, int requestId) {
		// Result 1 carries a body. For -1 the response text itself is shown as the message, and
		// any other result is ignored.
		if (result == 1) {
			UserInfoResult data = JsonUtil.fromJson(response, UserInfoResult.class);
			if (data == null) {
				showToastResource(R.string.to_server_failed);
			} else {
				// Status 0 stores the login state, the phone as the account, the token and the
				// user info before any navigation.
				if (data.getStatus() == 0) {
					app.setLoggedIn(true);
					app.setAccount(phone);
					app.setToken(data.getResults().getToken());
					app.setUserInfo(data.getResults());
					// Registered users with a password go to MainActivity. Users who logged in by
					// code are sent to set a password.
					if (!MiscUtil.isEmpty(password)) {
						openActivity(MainActivity.class);
					} else {
						openActivity(PasswordActivity.class);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					showToast(data.getMessage());
				}
			}

		} else if (result == -1) {
			showToast(response);
		}
	}
}
