/*
 * Shows the signed-in account's profile and lets its fields be edited. onCreate inflates the
 * layout and binds the title bar. It then registers one shared UserinfoClickListener on the
 * editable rows and their texts, and fills the fields from the app's PersonInfo and UserInfo.
 * Accounts of type "1" get the contact layout, with the name, sex and login-phone rows hidden;
 * every other type gets the owner layout. postRequest sends a single edited value, an address
 * picked elsewhere returns as request 110, and UserinfoSaveCallback handles the response to both.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.dialog.EditDialog;
import com.fb568.shb.dialog.EditResultListener;
import com.fb568.shb.dialog.SexDialog;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.PersonInfo;
import com.fb568.shb.response.UserInfo;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class UserinfoActivity extends CommonActivity {

	@ViewInject(id = R.id.line_personphone)
	private View phoneLine;

	@ViewInject(id = R.id.line_name)
	private View nameLine;
	@ViewInject(id = R.id.line_sex)
	private View sexLine;
	/**
	 * Intent extra key for the login phone, which is shown masked on the owner layout when
	 * PersonInfo exists.
	 */
	public static String USER_PHONE_EXTRA = "userPhone";
	/**
	 * Set from the app in loadUserData and may be null; a null value switches both fill paths to
	 * the UserInfo record.
	 */
	PersonInfo personInfo;
	InputMethodManager inputMethodManager;

	/**
	 * Built in initData with two entries, 男 then 女.
	 */
	private List<String> sexOptions;
	@ViewInject(id = R.id.txt_nickname)
	TextView nicknameText;
	@ViewInject(id = R.id.txt_address)
	TextView addressText;
	@ViewInject(id = R.id.txt_poi)
	TextView poiText;
	@ViewInject(id = R.id.txt_account)
	TextView accountText;
	@ViewInject(id = R.id.txt_fax)
	TextView faxText;
	@ViewInject(id = R.id.txt_personphone)
	TextView personPhoneText;
	@ViewInject(id = R.id.txt_fixPhone)
	TextView fixPhoneText;
	@ViewInject(id = R.id.et_company)
	TextView companyText;
	@ViewInject(id = R.id.txt_sex)
	TextView sexText;
	@ViewInject(id = R.id.txt_phone)
	private TextView phoneText;

	@ViewInject(id = R.id.ly_name)
	LinearLayout nameLayout;

	@ViewInject(id = R.id.ly_phone)
	private LinearLayout phoneLayout;

	@ViewInject(id = R.id.ly_address)
	LinearLayout addressLayout;

	@ViewInject(id = R.id.ly_fax)
	LinearLayout faxLayout;

	@ViewInject(id = R.id.ly_personphone)
	LinearLayout personPhoneLayout;

	@ViewInject(id = R.id.ly_fixPhone)
	LinearLayout fixPhoneLayout;

	@ViewInject(id = R.id.ly_company)
	LinearLayout companyLayout;
	@ViewInject(id = R.id.ly_sex)
	LinearLayout sexLayout;

	int titleIndex = -1;
	String nameValue, phoneValue, companyValue, addressValue, faxValue, poiValue, fixPhoneValue,
			sexValue, personPhoneValue;
	/**
	 * Created on the first call to showEditDialog and reused by later calls.
	 */
	private EditDialog editDialog;
	private UserInfo userInfo;
	private String userPhone;

	/**
	 * Reuses the single EditDialog, resets its input type on every call, and opens it with the
	 * given hint and label and an empty starting text; the callback receives the edited value.
	 */
	final void showEditDialog(int inputType, final String hint, String label,
						   EditResultListener callback) {
		if (editDialog == null) {
			editDialog = new EditDialog(this);
		}
		editDialog.setInputType(inputType);
		editDialog.showEdit(hint, label, "", callback);
	}

	/**
	 * One shared instance serves every view registered in initData, including the hidden menu
	 * text.
	 */
	private View.OnClickListener clickListener = new UserinfoClickListener(this);

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Read first so that fillUserFields can mask it later in loadUserData.
		userPhone = getIntent().getStringExtra(USER_PHONE_EXTRA);
		setTitleText("详细信息");
		menuText.setVisibility(View.GONE);
		menuText.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		fixPhoneLayout.setOnClickListener(clickListener);
		companyLayout.setOnClickListener(clickListener);
		faxLayout.setOnClickListener(clickListener);
		personPhoneLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		nicknameText.setOnClickListener(clickListener);
		addressText.setOnClickListener(clickListener);
		fixPhoneText.setOnClickListener(clickListener);
		companyText.setOnClickListener(clickListener);
		faxText.setOnClickListener(clickListener);
		personPhoneText.setOnClickListener(clickListener);
		sexOptions = new ArrayList<String>();
		sexOptions.add("男");
		sexOptions.add("女");

	}

	/**
	 * Shared by postRequest and onActivityResult, so field saves and address saves report to the
	 * same callback.
	 */
	private ResponseListener httpCallback = new UserinfoSaveCallback(this);

	private void loadUserData() {
		// userInfo must be non-null here because its username and type are read directly, while
		// personInfo may be null.
		personInfo = app.getPersonInfo();
		userInfo = app.getUserInfo();
		accountText.setText(userInfo.getUsername());
		/* 按账号类型加载信息 */
		if (userInfo.getType().equals("1")) {

			// Type "1" takes the contact path, and every other type takes the owner path.
			fillContactFields(userInfo, personInfo);
		} else {
			fillUserFields(userInfo, personInfo);
		}

	}

	/*
	 * 填充货主字段 
	 */
	private void fillUserFields(UserInfo userInfo, PersonInfo personInfo) {
		// With PersonInfo present, name, sex and the masked login phone come from it; sex 0 shows
		// 女 and any other value shows 男.
		if (personInfo != null) {
			if (!MiscUtil.isEmpty(personInfo.getUserName())) {
				nicknameText.setText(personInfo.getUserName());
			} else {
				nicknameText.setText("");
			}
			sexText.setText(personInfo.getSex() == 0 ? "女" : "男");
			phoneText.setText(MiscUtil.maskPhone(userPhone));

			fillPersonFields();

			// Both branches hide the separate contact-phone row and its divider, since this layout
			// shows the login phone instead.
			personPhoneLayout.setVisibility(View.GONE);
			phoneLine.setVisibility(View.GONE);
		} else {
			// Without PersonInfo, UserInfo supplies the values: female "0" shows 女, any other
			// non-empty value shows 男, an empty value leaves sex blank, and the phone is shown
			// unmasked.
			if (!MiscUtil.isEmpty(userInfo.getFullname())) {
				nicknameText.setText(userInfo.getFullname());
			} else {
				nicknameText.setText("");
			}
			if (!MiscUtil.isEmpty(userInfo.getFemale())) {
				sexText.setText(userInfo.getFemale().equals("0") ? "女" : "男");
			} else {
				sexText.setText("");
			}
			phoneText.setText(userInfo.getMobile());

			fillAccountFields();

			personPhoneLayout.setVisibility(View.GONE);
			phoneLine.setVisibility(View.GONE);
		}
	}

	/*
	 * 填充经纪人字段
	 */
	private void fillContactFields(UserInfo userInfo, PersonInfo personInfo) {
		// Picks the same source as fillUserFields, then adds the second contact phone and hides
		// the name, sex and login-phone rows.
		if (personInfo != null) {
			fillPersonFields();

			personPhoneText.setText(personInfo.getPhone2());
			hideUnusedFields();
		} else {
			fillAccountFields();

			personPhoneText.setText("");
			hideUnusedFields();
		}

	}

	private void hideUnusedFields() {
		nameLayout.setVisibility(View.GONE);
		nameLine.setVisibility(View.GONE);
		sexLayout.setVisibility(View.GONE);
		sexLine.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
	}

	/**
	 * Reads the personInfo field, not a parameter, so callers reach it only in the branch where
	 * personInfo is non-null.
	 */
	private void fillPersonFields() {
		fixPhoneText.setText(personInfo.getFixPhone());
		faxText.setText(personInfo.getFax());
		companyText.setText(personInfo.getCompany());
		addressText.setVisibility(View.VISIBLE);
		addressText.setText(personInfo.getAddress());
	}

	/**
	 * Uses the userInfo field set in loadUserData, filling the same four views as fillPersonFields
	 * from the account record.
	 */
	private void fillAccountFields() {
		fixPhoneText.setText(userInfo.getTel());
		faxText.setText(userInfo.getFax());
		companyText.setText(userInfo.getCo_name());
		addressText.setVisibility(View.VISIBLE);
		addressText.setText(userInfo.getAddress());
	}

	/**
	 * 显示性别选择
	 */
	protected void showSexDialog() {

		// The chosen sex is handled by SexToggleCallback, which is given this activity.
		new SexDialog(this).showDialog(new SexToggleCallback(this));
	}

	/**
	 * Sends one key and value to url under request tag 1 with an empty loading message; the
	 * response goes to httpCallback.
	 */
	protected void postRequest(String key, String val, String url) {
		ApiRequest request = new ApiRequest(this, httpCallback);
		AjaxParams params = new AjaxParams();
		params.put(key, val);
		request.requestWithLoading(url, params, false, "", 1);
	}

	@Override
	protected void initViews() {
		// Binds the title-bar views by id, and a tap on the back area goes to
		// UserinfoBackClickListener.
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		backLayout = (LinearLayout) findViewById(R.id.actionbar_back);
		backIcon = (ImageView) findViewById(R.id.actionbar_back_icon);
		backLayout.setOnClickListener(new UserinfoBackClickListener(this));
		titleText = (TextView) findViewById(R.id.actionbar_title);
		menuText = (TextView) findViewById(R.id.actionbar_menu);
		srcMenuButton = (ImageButton) findViewById(R.id.actionbar_srcmenu);
	}

	@Override
	public void setTitleText(String text) {
		// Guards against a call made before initViews has bound titleText.
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	/**
	 * 接收选择的地址
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 110 is handled. The new address is shown at once,
		// then saved with its POI title, address and point string.
		if (requestCode == 110 && resultCode == RESULT_OK) {
			// The returned data must carry an SLocation under the key Location.
			SLocation loc = (SLocation) data.getSerializableExtra("Location");
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(loc.getAddress());
			ApiRequest request = new ApiRequest(this, httpCallback);
			AjaxParams params = new AjaxParams();
			params.put("address_title", loc.getPoi());
			params.put("address", loc.getAddress());
			params.put("point", loc.toResString());
			request.requestWithLoading("http://api.delivery.example/api/address/index", params, false, "", 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData and loadUserData use the injected views and the title bar, so they run after
		// setContentView and initViews, with loadUserData last so the listeners and userPhone are
		// already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_layout);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		initData();
		loadUserData();
	}
}
