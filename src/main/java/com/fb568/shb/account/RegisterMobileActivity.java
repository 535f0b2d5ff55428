/*
 * First registration step. It sends the mobile number and password to the server, and if the
 * server accepts them it opens RegisterCheckCodeActivity for the SMS code, passing both values as
 * extras. When that screen returns RESULT_OK, this one also finishes with RESULT_OK. Every finish
 * hides the keyboard first.
 */
package com.fb568.shb.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.util.JsonUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注册手机号
 */
public class RegisterMobileActivity extends CommonActivity implements
		ResponseListener {

	EditText accountInput;
	EditText passwordInput;
	private CheckBox passwordToggle;
	Button registerButton;
	private TextView protocolText;

	/**
	 * onResponse reads these fields, not the arguments given to register(), to fill the extras for
	 * the code screen.
	 */
	String mobile = "";
	String password = "";
	private View.OnClickListener clickListener = new RegisterMobileClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_mobile);
		initTitle();
		bindViews();
	}

	private void initTitle() {
		initViews();
		setTitle(R.string.register_title);
		menuText.setVisibility(View.GONE);
	}

	/**
	 * 提交校验手机号合适可以注册
	 */
	void register(String mobile, String password) {
		// Uses request id 0 and a loading message from resources.
		ApiRequest request = new ApiRequest(this, this);
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		request.requestWithLoading("http://app.freight.example/api/sms/reg", params, true, getString(R.string.register_waiting_msg), 0);
	}

	/**
	 * 控件操作
	 */
	private void bindViews() {
		accountInput = ((EditText) findViewById(R.id.et_account));
		passwordInput = ((EditText) findViewById(R.id.et_password));
		passwordToggle = ((CheckBox) findViewById(R.id.cb_password));
		registerButton = ((Button) findViewById(R.id.btn_register));
		protocolText = (TextView) findViewById(R.id.tv_protocol);
		this.passwordToggle.setOnCheckedChangeListener(new RegisterMobileToggleListener(this));
		this.registerButton.setOnClickListener(clickListener);
		this.protocolText.setOnClickListener(new RegisterMobileSystemListener(this));
	}

	@Override
	public void onResponse(int result, String response, int requestId) {
		// For -1 the response text is shown directly and nothing is parsed.
		if (result == -1) {
			showToast(response);
			return;
		}
		BaseResult data = JsonUtil.fromJson(response, BaseResult.class);
		if (data == null) {
			showToastResource(R.string.to_server_failed);
		} else {
			// The server message is shown whether or not the status is 0, so success also shows a
			// toast.
			showToast(data.getMessage());
			if (data != null && data.getStatus() == 0) {
				Intent intent = new Intent(this, RegisterCheckCodeActivity.class);
				intent.putExtra("user_phone", mobile);
				intent.putExtra("user_password", password);
				// Request code 1 matches the check in onActivityResult, which closes this screen
				// when the code step succeeds.
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void finish() {
		// Overriding finish hides the keyboard on every way out, including the one from
		// onActivityResult.
		hideKeyboard(accountInput);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
