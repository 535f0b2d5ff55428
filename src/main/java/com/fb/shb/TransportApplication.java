/*
 * Keeps app-wide state in the single Application object: the login token and account, the user and
 * profile records, the current location and saved address, the main screen's tab and the
 * new-version flags. onCreate stores the instance in a static field so getAppContext can return it
 * from anywhere, and that call returns null until onCreate has run. setServerTime and
 * getCurrentTime work as a pair to give a server-based clock.
 */
package com.fb.shb;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.fb568.shb.ActivityStackManager;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.PersonInfo;
import com.fb568.shb.response.UserInfo;

/**
 * 应用全局状态：登录帐号、token、定位、版本标志
 */
public class TransportApplication extends Application {

	/**
	 * Set only in onCreate, so anything that reads it before the Application is created gets null.
	 */
	private static TransportApplication appContext;

	private ActivityStackManager stackManager = new ActivityStackManager();
	private String token = "";
	private String account = "";
	private boolean loggedIn = false;
	private UserInfo userInfo;
	private PersonInfo personInfo;
	// 当前定位
	private SLocation location;
	// 我的地址
	private SLocation myAddress;
	// 主界面当前选中的tab
	private int status = 0;
	// 有新版本
	private boolean spVersion = false;
	// 需要弹出新版本对话框
	private boolean spVersionDialog = false;
	// 服务器时间(秒)及取得它时的开机时长
	private long serverTime = 0;
	/**
	 * Boot-clock reading in milliseconds taken when serverTime was stored, used to measure time
	 * passed since then.
	 */
	private long serverTimeAt = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public ActivityStackManager getStackManager() {
		return stackManager;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setServerTime(long time) {
		this.serverTime = time;
		// elapsedRealtime keeps counting through sleep and does not move when the user changes the
		// wall clock, so the time derived from it follows the server's clock.
		this.serverTimeAt = SystemClock.elapsedRealtime();
	}

	/**
	 * 当前时间：有服务器时间时按服务器时间推算，否则用本机时间
	 */
	public long getCurrentTime() {
		// serverTime starts at 0, so until setServerTime receives a positive value the device
		// clock is used.
		if (serverTime <= 0) {
			return System.currentTimeMillis();
		}
		// Result is in milliseconds; e.g. serverTime 1000 s stored at boot time 5000 ms, read at
		// 8000 ms, gives 1,000,000 + 3,000 = 1,003,000.
		return serverTime * 1000 + (SystemClock.elapsedRealtime() - serverTimeAt);
	}

	/**
	 * 登录帐号(手机号)，未登录为空
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	public SLocation getCurrentLocation() {
		return location;
	}

	public void setLocation(SLocation location) {
		this.location = location;
	}

	public SLocation getMyAddress() {
		return myAddress;
	}

	public void setMyAddress(SLocation myAddress) {
		this.myAddress = myAddress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isSpVersion() {
		return spVersion;
	}

	public void setSpVersion(boolean spVersion) {
		this.spVersion = spVersion;
	}

	public boolean isSpVersionDialog() {
		return spVersionDialog;
	}

	public void setSpVersionDialog(boolean spVersionDialog) {
		this.spVersionDialog = spVersionDialog;
	}
}
