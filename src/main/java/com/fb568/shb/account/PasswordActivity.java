/*
 * Screen for setting an account password. It shows the current account, checks the two entries
 * locally, then posts both to the server. A successful reply triggers the back press path, which
 * closes this screen and always opens MainActivity.
 */
package com.fb568.shb.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 设置送货宝密码
 *
 */
public class PasswordActivity extends CommonActivity implements ResponseListener {

	private EditText passwordInput;
	private EditText confirmInput;
	private Button submitButton;
	private TextView mobileText;
	private View.OnClickListener submitListener = new PasswordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		initViews();
		setTitleText("设置送货宝密码");
		bindViews();
	}

	private void bindViews() {
		mobileText = (TextView) findViewById(R.id.register_mobile);
		passwordInput = (EditText) findViewById(R.id.et_password1);
		confirmInput = (EditText) findViewById(R.id.et_password2);
		submitButton = (Button) findViewById(R.id.btn_submit);

		// The hint resource is a format string, and the stored account number is put into it.
		String format = String.format(getString(R.string.register_sms_hint), app.getAccount());

		mobileText.setText(format);
		submitButton.setOnClickListener(submitListener);
	}

	protected void submit() {
		String password = passwordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();

		// Length is checked after trimming and must be 6 to 20 characters. "12345" is rejected,
		// and so is a 21-character entry.
		if (MiscUtil.isEmpty(password) || password.length() < 6 || password.length() > 20) {
			showToastResource(R.string.register_toast_illegal_password);
			return ;
		}

		if (!password.equals(confirm)) {
			showToast("两次输入的密码不一致!");
			return;
		}
		// The request id is 1, but onResponse does not read it because this screen sends only one
		// request.
		ApiRequest request = new ApiRequest(this, this);
		AjaxParams params = new AjaxParams();
		params.put("password", password);
		params.put("repassword", confirm);

		request.requestWithLoading("http://app.freight.example/api/recover", params, true,
				"正在提交,请稍后", 1);
	}

	@Override
	public void onResponse(int status, String response, int requestId) {
		if (status == 1) {
			BaseResult result = JsonUtil.fromJson(response, BaseResult.class);
			// On success the screen leaves through onBackPressed, so the user reaches MainActivity
			// the same way as with the back key.
			if (result != null && result.getStatus() == 0) {
				onBackPressed();
			}else if(result != null){
				showToast(result.getMessage());
			}
		} else {
			showToastResource(R.string.to_server_failed);
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press, including the one after success, finishes this screen and then opens
		// MainActivity.
		super.onBackPressed();
		openActivity(MainActivity.class);
	}
}
