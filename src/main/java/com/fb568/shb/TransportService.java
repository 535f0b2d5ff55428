/*
 * Background service that registers for push and requests a location when created, then acts on
 * integer commands passed in the ACTTION_INTENTSS extra. Location results leave as an
 * ACTTION_LOCATE_STATE broadcast. The start-up version check is answered in onResponse, which
 * posts an Item(18, forceUpdate) on the event bus.
 */
package com.fb568.shb;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.fb.shb.TransportApplication;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.map.MapLocationManager;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.VersionResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.http.AjaxParams;

/**
 * 后台服务：推送注册、定位、启动时的版本检查，命令由 ACTTION_INTENTSS 传入
 */
public class TransportService extends Service implements ResponseListener {

	/**
	 * Checked before registering push again after an account change.
	 */
	boolean registered = false;
	TransportApplication app;
	private MapLocationManager locationManager;
	private TransportLocateListener locateListener = new TransportLocateListener(this);
	// 定位起点(22)的结果广播时带 locateBack=true
	private boolean locateBack = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (TransportApplication) getApplication();
		locationManager = new MapLocationManager(this);
		XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
		locationManager.requestLocation(locateListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 19 退出, 20 注销后, 21 定位, 22 定位起点, 25 登录后, 32 启动检查
		int action = intent.getIntExtra("ACTTION_INTENTSS", 0);
		// A missing extra reads as 0 and, like any other unlisted value, does nothing.
		switch (action) {
		case 19:
			// Finishes every tracked activity, then stops this service.
			app.getStackManager().clearStack();
			stopSelf();
			break;
		case 20:
		case 25:
			// 帐号变化后，推送未注册成功时再注册
			if (!registered) {
				XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
			}
			break;
		case 21:
			locationManager.requestLocation(locateListener);
			break;
		case 22:
			// Consumed by the next broadcastLocation, so only the result that follows this command
			// carries true.
			locateBack = true;
			locationManager.requestLocation(locateListener);
			break;
		case 32:
			checkVersion();
			break;
		}
		// If the system kills the service, it is not restarted until something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		locationManager.destory();
		super.onDestroy();
	}

	/**
	 * 广播定位结果
	 */
	void broadcastLocation(SLocation location, int state) {
		Intent intent = new Intent("ACTTION_LOCATE_STATE");
		intent.putExtra("Location", location);
		intent.putExtra("locateBack", locateBack);
		// Reset after every broadcast so the flag marks one result only.
		locateBack = false;
		sendBroadcast(intent);
	}

	/**
	 * 启动时检查新版本
	 */
	private void checkVersion() {
		AjaxParams params = new AjaxParams();
		try {
			// If the package lookup fails, the request still goes out without "v".
			params.put("v", MiscUtil.getVersionInfo(this).getIllustrate());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Sent without a loading dialog, with request code 32 to match the command.
		new ApiRequest(this, this).request("http://app.shipper.example/api/update", params, 32);
	}

	/**
	 * 有新版本时记下版本信息，主界面显示提示和更新对话框；强制更新(1)时启动页直接进主界面
	 */
	@Override
	public void onResponse(int status, String text, int requestCode) {
		// Stays 0 when the reply does not parse or its status is not 0; the event is posted in
		// either case.
		int result = 0;
		VersionResult versionResult = JsonUtil.fromJson(text, VersionResult.class);
		if (versionResult != null && versionResult.getStatus() == 0) {
			// Stored under the "Version" key for later screens to read back.
			new Prefs(this).putString("Version", JsonUtil.toJson(versionResult.getResults(), false));
			app.setSpVersion(true);
			app.setSpVersionDialog(true);
			result = versionResult.getForceUpdate();
		}
		BusProvider.getBus().post(new Item(18, result));
	}
}
