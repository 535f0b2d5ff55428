/*
 * Collects a mobile number for SMS login and asks the server to send a code. Clicks go to
 * SmsRegsitClickListener, which calls submit; submit validates phoneNumber and posts it. On
 * success, SmsRegsitResultListener opens SmsVerificationActivity with request 10. When that screen
 * returns RESULT_OK, onActivityResult passes RESULT_OK back to this screen's caller and finishes.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class SmsRegsitActivity extends CommonActivity {
	@ViewInject(id = R.id.txt_tipst)
	TextView tipLabel;
	@ViewInject(id = R.id.txt_tipst3)
	TextView errorLabel;
	@ViewInject(id = R.id.btn_verify)
	Button verifyButton;
	@ViewInject(id = R.id.iv_clear)
	ImageView clearButton;
	@ViewInject(id = R.id.ed_phone)
	EditText phoneInput;
	@ViewInject(id = R.id.phone_layout)
	LinearLayout phoneLayout;
	/**
	 * Holds the last number read from the field. It is set by submit and by the clear listener,
	 * and read by the result listener when it opens the code screen.
	 */
	String phoneNumber;
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	private View.OnClickListener clickListener = new SmsRegsitClickListener(this);
	private ResponseListener resultCallback = new SmsRegsitResultListener(this);
	private void setupViews() {
		setTitleText("快速登录");
		menuText.setVisibility(View.GONE);
		verifyButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		phoneInput.addTextChangedListener(phoneWatcher);
	}

	protected void submit() {
		phoneNumber = phoneInput.getText().toString().trim();
		String tip = "";
		// An empty number gets one tip and a non-empty invalid number gets another. An empty tip
		// means the number passed both checks.
		if (MiscUtil.isEmpty(phoneNumber)) {
			tip = "请输入您的手机号码";
		} else if (!MiscUtil.isMobileNumber(phoneNumber)) {
			tip = "请输入正确的手机号码";
		}
		if (!MiscUtil.isEmpty(tip)) {
			errorLabel.setTextColor(Color.RED);
			phoneLayout.setBackgroundResource(R.drawable.redborder_bg);
			tipLabel.setVisibility(View.VISIBLE);
			tipLabel.setText("请输入正确的手机号码");
			tipLabel.setText(tip);
		} else {
			hideKeyboard(phoneInput);
			ApiRequest api = new ApiRequest(this, resultCallback);
			AjaxParams params = new AjaxParams();
			params.put("mobile", phoneNumber);
			// The request, with request code 1, carries only the mobile parameter, and its answer
			// arrives in resultCallback.
			api.requestWithLoading("https://app.service.example/api/sms/send", params, true, "正在提交,请稍后", 1);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is the code screen: its RESULT_OK ends SMS login here and is forwarded to
		// this screen's caller. Any other result leaves this screen open.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			hideKeyboard(phoneInput);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		hideKeyboard(phoneInput);
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_reg);
		initViews();
		setupViews();
	}
}
