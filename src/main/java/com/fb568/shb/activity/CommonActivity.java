/*
 * Base for the app's screens. It registers each activity with the application's stack manager
 * while the activity lives, binds the shared action-bar views, and offers toast, keyboard and
 * navigation helpers. Subclasses call initViews after setContentView and then use titleText,
 * menuText, srcMenuButton and backIcon. An activity started with the extra IS_OPEN_BY_OTHER set to
 * true finishes with RESULT_CANCELED as soon as it pauses.
 */
package com.fb568.shb.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fb.shb.TransportApplication;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.base.BaseActivity;
import com.fb568.shb.util.MiscUtil;

/**
 * 此类封装Activity中共有的函数 android 基类
 */
public abstract class CommonActivity extends BaseActivity {

	/**
	 * Request code used by openLogin; compare against it in onActivityResult to recognise the
	 * login result.
	 */
	public int loginRequestCode = 1001;
	protected LinearLayout titleLayout;
	protected LinearLayout backLayout;
	protected TextView titleText;
	protected TextView menuText;
	protected ImageButton srcMenuButton;
	protected ImageView backIcon;
	/**
	 * Set in onCreate, so subclasses can use it only after calling super.onCreate.
	 */
	protected TransportApplication app;
	private Intent savedIntent;
	protected boolean openedByOther = false;

	public void setBackIcon(int resid){
		this.backIcon.setImageResource(resid);
	}
	
	/**
	 * Alternative setup that repeats onCreate's steps and also records a non-empty appValue on the
	 * stack manager. A subclass using it should not also run this class's onCreate, or both setups
	 * would run.
	 */
	@SuppressWarnings("deprecation")
	protected void initActivity(Bundle savedInstanceState, String appValue) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before the content view is set, so this
		// must run ahead of any subclass setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (TransportApplication) getApplication();
		if (!MiscUtil.isEmpty(appValue)) {
			setAppValue(appValue);
		}
		app.getStackManager().pushActivity(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		savedIntent = getIntent();
		if (null != savedIntent.getExtras()) {
			Bundle extras = savedIntent.getExtras();
			openedByOther = extras.getBoolean("IS_OPEN_BY_OTHER",false);
		}
	}

	public void hideKeyboard(View tokenView){
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in the window will do, because only its window token is used.
		imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);
	}
	
	public void showKeyboard(View view){
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	protected void attachKeyboardHider(ListView lv){
		if(null!=lv){
			lv.setOnTouchListener(new CommonTouchListener(this));
		}
	}
	
	protected void openActivity(Class<?> clazz) {
		 startActivity(new Intent(this, clazz));
	}
	
	public void openActivityForResult(Class<?> clazz,int requestCode){
		startActivityForResult(new Intent(this,clazz),requestCode);
	}

	public void openLogin() {
		Intent intentLogin = new Intent(this, LoginActivity.class);
		startActivityForResult(intentLogin, loginRequestCode);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastResource(int msgResId) {
		Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
	}
	
	protected void setAppValue(String appValue) {
		app.getStackManager().setAppValue(appValue);
	}

	/**
	 * Looks the views up in the current layout, so it must run after setContentView. A layout
	 * without these ids leaves the fields null, and the listener call below then throws.
	 */
	protected void initViews(){
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		backLayout=(LinearLayout) findViewById(R.id.actionbar_back);
		backIcon=(ImageView) findViewById(R.id.actionbar_back_icon);
		backLayout.setOnClickListener(new CommonBackClickListener(this));
		titleText = (TextView) findViewById(R.id.actionbar_title);
		menuText = (TextView) findViewById(R.id.actionbar_menu);
		srcMenuButton= (ImageButton) findViewById(R.id.actionbar_srcmenu);
	}
	
	public void setTitleText(String text){
		if(null!=titleText){
			titleText.setText(text);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (TransportApplication) getApplication();
		app.getStackManager().pushActivity(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		savedIntent = getIntent();
		if (null != savedIntent.getExtras()) {
			Bundle extras = savedIntent.getExtras();
			openedByOther = extras.getBoolean("IS_OPEN_BY_OTHER",false);
		}
	}

	/**
	 * Writes to the custom title view instead of the window title; before initViews the call is
	 * silently ignored.
	 */
	@Override
	public void setTitle(int titleIdRes) {
		if (titleText != null){
			titleText.setText(titleIdRes);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with pushActivity in onCreate, so the stack manager drops this screen when it is
		// destroyed.
		app.getStackManager().remove(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Screens opened with IS_OPEN_BY_OTHER close as soon as they leave the foreground and
		// return a cancel to the caller.
		if (openedByOther) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
