/*
 * Lets the user enter the SMS code sent to the number passed in the "Phone" extra and checks that
 * code with the server. onCreate reads the number before setupViews, which formats it for display,
 * and clicks go to SmsVerificationClickListener, which calls submit. A successful reply stores the
 * account, the token and a UserInfo built from the number, starts TransportService and finishes
 * with RESULT_OK, which SmsRegsitActivity passes on.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.response.TokenResult;
import com.fb568.shb.response.UserInfo;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 填写手机验证码界面
 */
public class SmsVerificationActivity extends CommonActivity implements ResponseListener {
	@ViewInject(id = R.id.txt_tipst)
	TextView tipLabel;
	@ViewInject(id = R.id.txt_tipst3)
	TextView errorLabel;
	@ViewInject(id = R.id.btn_verify)
	Button verifyButton;
	@ViewInject(id = R.id.txt_phone)
	private TextView phoneText;
	@ViewInject(id = R.id.phone_layout)
	LinearLayout phoneLayout;
	@ViewInject(id = R.id.ed_phone)
	EditText codeInput;
	/**
	 * Set from the intent extra in onCreate. It must be present before setupViews runs and is sent
	 * along with the code.
	 */
	private String phoneNumber;
	@ViewInject(id = R.id.iv_clear)
	ImageView clearButton;
	private Uri smsUri = Uri.parse("content://sms/");
	public Handler handler = new SmsVerificationHandler(this);
	private View.OnClickListener clickListener = new SmsVerificationClickListener(this);
	private TextWatcher textWatcher = new SmsCodeTextWatcher(this);
	
	private void setupViews() {
		setTitleText("填写验证码");
		menuText.setVisibility(View.GONE);
		// Splits the number 3-4-4 for display, so "13812345678" becomes "138 1234 5678". The
		// number needs at least 11 characters, or substring throws.
		String p1 = phoneNumber.substring(0, 3), p2 = phoneNumber.substring(3, 7), p3 = phoneNumber.substring(7, 11);
		phoneText.setText(p1 + " " + p2 + " " + p3);
		verifyButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		codeInput.addTextChangedListener(textWatcher);
	}

	protected void submit() {
		String code = codeInput.getText().toString().trim();
		// Only an empty code is rejected locally; any other text is trimmed and sent for the
		// server to judge.
		if (MiscUtil.isEmpty(code)) {
			errorLabel.setTextColor(Color.RED);
			phoneLayout.setBackgroundResource(R.drawable.redborder_bg);
			tipLabel.setVisibility(View.VISIBLE);
			tipLabel.setText("请输入验证码");
		} else {
			hideKeyboard(codeInput);
			ApiRequest api = new ApiRequest(this, this);
			AjaxParams params = new AjaxParams();
			params.put("mobile", phoneNumber);
			params.put("code", code);
			// Uses request code 0, and because this activity is its own ResponseListener, the
			// reply comes to onResponse.
			api.requestWithLoading("https://app.service.example/api/sms/check", params, true, "正在处理，请稍后", 0);
		}
	}

	@Override
	public void onResponse(int status, String json, int requestCode) {
		// A failed request shows a generic failure toast.
		if (status == 1) {
			// A null parse result gives no feedback, and a non-zero status shows the server's
			// message.
			TokenResult result = JsonUtil.fromJson(json, TokenResult.class);
			if (result != null && result.getStatus() == 0) {
				app.setAccount(phoneNumber);
				app.setToken(result.getResults().getToken());
				// Only the token is taken from the reply; the stored user info is built from the
				// phone number alone.
				app.setUserInfo(new UserInfo(phoneNumber));
				Intent intent = new Intent(this, TransportService.class);
				// The service action is chosen by this integer extra; 25 is also sent after a
				// password login.
				intent.putExtra("ACTTION_INTENTSS", 25);
				startService(intent);
				// RESULT_OK tells SmsRegsitActivity, which is waiting on request 10, to finish as
				// well.
				setResult(RESULT_OK);
				finish();
			} else if (result != null) {
				showToast(result.getMessage());
			}
		} else {
			showToast("请求失败,请稍后再试!");
		}
	}

	@Override
	public void onBackPressed() {
		hideKeyboard(codeInput);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_verification);
		initViews();
		phoneNumber = getIntent().getStringExtra("Phone");
		setupViews();
	}
}
