/*
 * Shows one order record: it takes the RecordInfo from the intent or loads it from the local
 * record store, fills the views with times, money, route points, service options, vehicle and
 * driver, then asks the server for the latest status unless the order is cancelled. Server replies
 * arrive in onResponse, sorted by request code. Status changes also arrive as bus events with code
 * 16 while the activity is resumed. Both paths update recordInfo, the local stores and the status
 * views. Navigation passes the first and last route points, after coordinate conversion, to
 * whichever map app is installed.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.LocationInfoAdapter;
import com.fb568.shb.data.ACar;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.DriverInfoDao;
import com.fb568.shb.db.DriverInfoStore;
import com.fb568.shb.db.DriverDao;
import com.fb568.shb.db.VehicleDao;
import com.fb568.shb.db.OrderRecordSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.dialog.ListDialogFactory;
import com.fb568.shb.dialog.TipsDialog;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.popup.ActionItem;
import com.fb568.shb.popup.OnPopupItemClickListener;
import com.fb568.shb.popup.TitlePopup;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.response.OrderStatusResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;
import com.squareup.otto.Subscribe;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class RecordinfoActivity extends CommonActivity implements ResponseListener {
	/**
	 * Shared constant used by toGcjLatLng for the angle terms.
	 */
	public static double PI = 3.141592653589793;

	@ViewInject(id = R.id.txt_other)
	private TextView otherText;
	@ViewInject(id = R.id.txt_van)
	private TextView vanText;

	@ViewInject(id = R.id.iv_keep)
	Button keepButton;

	@ViewInject(id = R.id.iv_phone)
	ImageView phoneIcon;

	@ViewInject(id = R.id.txt_viewmode)
	TextView viewModeText;

	@ViewInject(id = R.id.ratingBar1)
	private RatingBar driverRatingBar;

	@ViewInject(id = R.id.ratingBar2)
	private RatingBar scoreRatingBar;
	@ViewInject(id = R.id.txt_rating)
	private TextView ratingText;

	@ViewInject(id = R.id.vanInfo)
	LinearLayout vanInfoLayout;

	@ViewInject(id = R.id.score_layout)
	private TextView scoreLayout;

	@ViewInject(id = R.id.lv_main3)
	private LinearLayout mainListLayout;

	/**
	 * Comes from the intent extra in onCreate, or from recordDao in initData; every later method
	 * assumes it is non-null.
	 */
	RecordInfo recordInfo;
	private OrderRecordSource recordDao;
	private DriverDao keepDriverDao;
	private DriverInfoDao driverInfoDao;
	private LocationInfoAdapter infoAdapter;
	TitlePopup titlePopup;
	private List<ActionItem> actionItems;

	@ViewInject(id = R.id.lv_direction)
	LinearLayout directionLayout;
	@ViewInject(id = R.id.lv_navigation)
	LinearLayout navigationLayout;

	@ViewInject(id = R.id.cb_carry)
	private CheckBox carryCheck;
	@ViewInject(id = R.id.cb_trans)
	private CheckBox transCheck;
	@ViewInject(id = R.id.cb_follow)
	private CheckBox followCheck;
	@ViewInject(id = R.id.cb_back)
	private CheckBox backCheck;
	@ViewInject(id = R.id.cb_return)
	private CheckBox returnCheck;

	@ViewInject(id = R.id.line_carry)
	private View carryLine;
	@ViewInject(id = R.id.line_trans)
	private View transLine;
	@ViewInject(id = R.id.line_follow)
	private View followLine;
	@ViewInject(id = R.id.line_back)
	private View backLine;
	@ViewInject(id = R.id.line_return)
	private View returnLine;

	@ViewInject(id = R.id.ly_carry)
	private LinearLayout carryLayout;
	@ViewInject(id = R.id.ly_trans)
	private LinearLayout transLayout;
	@ViewInject(id = R.id.ly_follow)
	private LinearLayout followLayout;
	@ViewInject(id = R.id.ly_back)
	private LinearLayout backLayout;
	@ViewInject(id = R.id.ly_return)
	private LinearLayout returnLayout;

	/**
	 * Stays null until a stored driver is found or the server returns one with a vehicle id;
	 * requestOrderInfo asks for vehicle data only while it is null.
	 */
	DriverInfo driverInfo;

	@ViewInject(id = R.id.btn_cancel)
	Button cancelButton;
	@ViewInject(id = R.id.ly_compact)
	LinearLayout compactLayout;
	@ViewInject(id = R.id.ly_points)
	private LinearLayout pointsLayout;
	@ViewInject(id = R.id.ly_adds)
	ListLinearLayout addsLayout;
	@ViewInject(id = R.id.txt_status)
	private TextView statusText;
	@ViewInject(id = R.id.txt_time)
	private TextView timeText;
	@ViewInject(id = R.id.txt_money)
	private TextView moneyText;
	@ViewInject(id = R.id.txt_poiFrom)
	private TextView fromText;
	@ViewInject(id = R.id.txt_poiPoints)
	private TextView pointsText;
	@ViewInject(id = R.id.txt_poiTo)
	private TextView toText;
	@ViewInject(id = R.id.txt_route)
	private TextView routeText;
	@ViewInject(id = R.id.txt_now)
	private TextView nowText;
	@ViewInject(id = R.id.txt_cartime)
	private TextView carTimeText;
	@ViewInject(id = R.id.txt_remark)
	private TextView remarkText;
	@ViewInject(id = R.id.txt_car)
	private TextView carText;

	boolean compactShown = true;
	/**
	 * Both listeners get this activity, so clicks and popup picks call back into its
	 * package-visible methods.
	 */
	OnPopupItemClickListener popupItemListener = new RecordinfoCallback(this);
	private View.OnClickListener clickListener = new RecordinfoClickListener(this);

	// Converts BD-09 coordinates to GCJ-02
	private LatLng toGcjLatLng(double latitude, double longitude) {
		// The fixed offsets are removed before going to polar form, e.g. longitude 116.4 and
		// latitude 39.9 give x = 116.3935 and y = 39.894; radius and angle then get small sine and
		// cosine corrections before converting back.
		double x = longitude - 0.0065;
		double y = latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 2e-05 * Math.sin(PI * 3000.0 / 180.0 * y);
		double theta = Math.atan2(y, x) - Math.cos(x * PI * 3000.0 / 180.0) * 3e-06;
		double lng = Math.cos(theta) * z;
		double lat = Math.sin(theta) * z;
		return new LatLng(lat, lng);
	}

	/**
	 * A negative score hides the score views, which is what happens when the rating result carries
	 * no "ratings" extra and the default -1 is used. Otherwise the value is halved for the bar, so
	 * 8 shows as 4 stars, and the cancel button is hidden.
	 */
	private void showScore(float score) {
		if (score >= 0.0F) {
			scoreLayout.setVisibility(View.VISIBLE);
			mainListLayout.setVisibility(View.VISIBLE);
			scoreRatingBar.setRating(score / 2.0F);
			ratingText.setText("\u5df2\u8bc4\u5206");
			cancelButton.setVisibility(View.GONE);
		} else {
			scoreLayout.setVisibility(View.GONE);
			mainListLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Any positive keep value marks the driver as already saved and disables the button, so
	 * keepDriver cannot be started twice from it.
	 */
	private void updateKeepButton(int keep) {
		if (keep > 0) {
			keepButton.setText("\u5df2\u6536\u85cf");
			keepButton.setEnabled(false);
		} else {
			keepButton.setText("\u6536\u85cf");
			keepButton.setEnabled(true);
		}
	}

	/**
	 * Starts from the green background and white text and only the cancelled and finished cases
	 * change them; any status not listed falls to the default label. Button visibility is set only
	 * for the start and finished cases, so other statuses keep whatever visibility it already had.
	 */
	private void updateStatus() {
		int background = R.drawable.radius_label_green;
		String textColor = "#FFFFFF";
		switch (recordInfo.getStatus()) {
			case RecordInfo.STATUS_CANCEL:
				statusText.setText("\u5df2\u53d6\u6d88");
				cancelButton.setText("\u518d\u53d1\u4e00\u6b21");
				background = R.drawable.radius_label_gray;
				textColor = "#666666";
				vanInfoLayout.setVisibility(View.GONE);
				break;
			case RecordInfo.STATUS_GRAB:
				statusText.setText("\u53f8\u673a\u5df2\u63a5\u5355");
				cancelButton.setText("\u53d6\u6d88\u8ba2\u5355");
				break;
			case RecordInfo.STATUS_START:
				statusText.setText("\u8fd0\u9001\u4e2d");
				cancelButton.setVisibility(View.GONE);
				break;
			case RecordInfo.STATUS_SUCCESS:
				statusText.setText("\u5df2\u5b8c\u6210");
				cancelButton.setText("\u7ed9\u53f8\u673a\u8bc4\u4ef7");
				background = R.drawable.radius_label_org;
				cancelButton.setVisibility(View.VISIBLE);
				break;
			default:
				statusText.setText("\u7b49\u5f85\u53f8\u673a\u63a5\u5355");
				break;
		}
		statusText.setTextColor(Color.parseColor(textColor));
		statusText.setBackgroundResource(background);
	}

	/**
	 * A missing package throws NameNotFoundException, which is turned into false instead of being
	 * passed on.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			return getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void initData() {
		// Only reached when no RecordInfo came in the intent; the record is then looked up by the
		// OrderId extra.
		if (recordInfo == null) {
			String orderId = getIntent().getStringExtra("OrderId");
			recordInfo = recordDao.findRecord(orderId);
			// Without a record every later line would fail, so the screen closes and returns
			// early.
			if (recordInfo == null) {
				showToast("\u8ba2\u5355\u6570\u636e\u51fa\u9519");
				finish();
				return;
			}
			Log.d("Event", "initData>>>updateRecordInfo");
			// Sets the stored notice value for this order to 0 once it has been opened from the
			// id.
			recordDao.updateNotice(orderId, 0);
		}
		setTitleText("\u8ba2\u5355\uff1a" + recordInfo.getServiceId());
		updateStatus();
		// The order time is stored in seconds, hence the factor 1000.
		Date date = new Date(recordInfo.getTime() * 1000L);
		timeText.setText(MiscUtil.formatDateTime(date));
		moneyText.setText(String.valueOf(Math.round(recordInfo.getMoney())));
		// A 10-digit value is taken as seconds and scaled; a 13-digit value is used unchanged. The
		// marker value 1 has one digit, so it is never scaled before the check below.
		long loadTime = recordInfo.getLoadTime();
		// Load times given in seconds are turned into milliseconds
		if (String.valueOf(loadTime).length() == 10) {
			loadTime *= 1000L;
		}
		Date loadDate = new Date(loadTime);
		// A load time of 1 marks an immediate order, shown with the order time
		if (loadTime == 1L) {
			nowText.setVisibility(View.VISIBLE);
		} else {
			date = loadDate;
		}
		carTimeText.setText(MiscUtil.formatDateMinute(date));
		if (MiscUtil.isEmpty(recordInfo.getFromPoi())) {
			fromText.setText(recordInfo.getFromAddress());
		} else {
			fromText.setText(recordInfo.getFromPoi());
		}
		if (MiscUtil.isEmpty(recordInfo.getToPoi())) {
			toText.setText(recordInfo.getToAddress());
		} else {
			toText.setText(recordInfo.getToPoi());
		}
		List<SLocation> locations = recordInfo.getmLocationLists();
		int size = locations.size();
		// The first and last locations are the start and end, so only the entries in between are
		// listed; with 4 locations, indexes 1 and 2 are joined. Each name is followed by a
		// separator and the final one is cut off by the substring.
		if (size > 2) {
			pointsLayout.setVisibility(View.VISIBLE);
			String points = (size - 2) + "\u4e2a\u9014\u7ecf\u70b9\uff1a";
			for (int i = 1; i < size - 1; i++) {
				SLocation location = recordInfo.getmLocationLists().get(i);
				String poi = location.getPoi();
				String name = MiscUtil.isEmpty(poi) ? location.getAddress() : poi;
				points = points + name + "\uff0c";
			}
			String pointsWithoutSeparator = points.substring(0, points.length() - 1);
			pointsText.setText(pointsWithoutSeparator);
		}
		infoAdapter = new LocationInfoAdapter(this);
		infoAdapter.setLocations(locations);
		addsLayout.setAdapter(infoAdapter);
		routeText.setText(Math.round(recordInfo.getDistance()) + "\u516c\u91cc");
		remarkText.setText(recordInfo.getRemark());
		// Each option row and its divider line show only when the flag is set; the check box is
		// then always checked, since it tests the same condition.
		if (recordInfo.getWagon() > 0) {
			carryLayout.setVisibility(View.VISIBLE);
			carryLine.setVisibility(View.VISIBLE);
			carryCheck.setChecked(recordInfo.getWagon() > 0);
		} else {
			carryLayout.setVisibility(View.GONE);
			carryLine.setVisibility(View.GONE);
		}
		if (recordInfo.getBill() > 0) {
			backLayout.setVisibility(View.VISIBLE);
			backLine.setVisibility(View.VISIBLE);
			backCheck.setChecked(recordInfo.getBill() > 0);
		} else {
			backLayout.setVisibility(View.GONE);
			backLine.setVisibility(View.GONE);
		}
		if (recordInfo.getBack() > 0) {
			returnLayout.setVisibility(View.VISIBLE);
			returnLine.setVisibility(View.VISIBLE);
			returnCheck.setChecked(recordInfo.getBack() > 0);
		} else {
			returnLayout.setVisibility(View.GONE);
			returnLine.setVisibility(View.GONE);
		}
		if (recordInfo.getFollow() > 0) {
			followLayout.setVisibility(View.VISIBLE);
			followLine.setVisibility(View.VISIBLE);
			followCheck.setChecked(recordInfo.getFollow() > 0);
		} else {
			followLayout.setVisibility(View.GONE);
			followLine.setVisibility(View.GONE);
		}
		// This option tests for exactly 1, unlike the others, which accept any positive value.
		if (recordInfo.getPorter() == 1) {
			transLayout.setVisibility(View.VISIBLE);
			transLine.setVisibility(View.VISIBLE);
			transCheck.setChecked(recordInfo.getPorter() == 1);
		} else {
			transLayout.setVisibility(View.GONE);
			transLine.setVisibility(View.GONE);
		}
		ACar car = ACar.getACarsById(recordInfo.getCarId(), recordInfo.getCartype());
		// The length is left out of the label when it is empty; load and volume always follow in
		// parentheses.
		if (!MiscUtil.isEmpty(car.getLenght())) {
			carText.setText(String.valueOf(car.getName()) + car.getLenght()
					+ "(" + car.getLoad() + "\u5428," + car.getVolume() + "\u65b9)");
		} else {
			carText.setText(String.valueOf(car.getName())
					+ "(" + car.getLoad() + "\u5428," + car.getVolume() + "\u65b9)");
		}
		if (!MiscUtil.isEmpty(recordInfo.getCarRemark())) {
			otherText.setText(recordInfo.getCarRemark());
		} else {
			otherText.setText("\u65e0");
		}
		showDriverInfo();
		// titlePopup must already exist here, which is why onCreate runs setupViews before
		// initData.
		initMenu();
		// A finished order shows its score only when one above 0 is stored.
		if (recordInfo.getStatus() == RecordInfo.STATUS_SUCCESS) {
			if (recordInfo.getScore() > 0) {
				showScore(recordInfo.getScore());
			}
		} else if (recordInfo.getStatus() == RecordInfo.STATUS_CANCEL) {
			scoreLayout.setVisibility(View.GONE);
			mainListLayout.setVisibility(View.GONE);
		}
		// Cancelled orders are final, so no status request is sent for them.
		if (recordInfo.getStatus() != RecordInfo.STATUS_CANCEL) {
			requestOrderInfo();
		}
	}

	/**
	 * The load time is set to -1 on the copy handed to the reorder screen, and this screen closes
	 * so back does not return to it.
	 */
	void reorder() {
		Intent intent = new Intent(this, ReorderActivity.class);
		recordInfo.setLoadTime(-1L);
		intent.putExtra("RecordInfo", recordInfo);
		startActivity(intent);
		finish();
	}

	/**
	 * Rebuilt on each call with one item, id 1, which popupItemListener receives when picked.
	 */
	private void initMenu() {
		actionItems = new ArrayList<>();
		actionItems.add(new ActionItem(1, "\u518d\u53d1\u4e00\u6b21"));
		titlePopup.setItems(actionItems);
	}

	/**
	 * The reply comes back to onResponse with request code 25.
	 */
	private void requestOrderInfo() {
		AjaxParams params = new AjaxParams();
		params.put("order_id", recordInfo.getServiceId());
		if (driverInfo == null) {
			params.put("vehicle", "1");
		}
		new ApiRequest(this, this).request("http://api.delivery.example/api/order/info", params, 25);
	}

	/**
	 * Driver details are only looked for in statuses other than cancel, QIUT and ORDER, and only
	 * the first stored driver for the order is used. A blank name leaves the van panel hidden. The
	 * text reads name, then plate and vehicle type in parentheses, with a comma only when both are
	 * present; level is halved for the bar.
	 */
	private void showDriverInfo() {
		boolean hideVanInfo = true;
		int status = recordInfo.getStatus();
		if (status != RecordInfo.STATUS_CANCEL && status != RecordInfo.STATUS_QIUT && status != RecordInfo.STATUS_ORDER) {
			List<DriverInfo> drivers = driverInfoDao.findByOrderId(recordInfo.getServiceId());
			if (!drivers.isEmpty()) {
				driverInfo = drivers.get(0);
				if (!MiscUtil.isEmpty(driverInfo.getName())) {
					StringBuffer buffer = new StringBuffer(driverInfo.getName());
					buffer.append("(");
					if (!MiscUtil.isEmpty(driverInfo.getPlate_num())) {
						buffer.append(driverInfo.getPlate_num());
					}
					if (!MiscUtil.isEmpty(driverInfo.getVehicle_type())) {
						if (!MiscUtil.isEmpty(driverInfo.getPlate_num())) {
							buffer.append(",");
						}
						buffer.append(driverInfo.getVehicle_type());
					}
					buffer.append(")");
					vanText.setText(buffer.toString());
					float rating = driverInfo.getLevel() / 2.0F;
					driverRatingBar.setRating(rating);
					// The saved flag is read from the saved-driver store and copied onto
					// driverInfo so keepDriver and the reply handler see the same value.
					int keep = keepDriverDao.getKeep(driverInfo.getMember_id());
					driverInfo.setKeep(keep);
					updateKeepButton(keep);
					hideVanInfo = false;
				}
			}
		}
		vanInfoLayout.setVisibility(hideVanInfo ? View.GONE : View.VISIBLE);
	}

	/**
	 * menuText and srcMenuButton are inherited fields; all clicks share one listener, which tells
	 * the views apart itself.
	 */
	private void setupViews() {
		menuText.setVisibility(View.GONE);
		srcMenuButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(clickListener);
		viewModeText.setOnClickListener(clickListener);
		srcMenuButton.setOnClickListener(clickListener);
		phoneIcon.setOnClickListener(clickListener);
		keepButton.setOnClickListener(clickListener);
		directionLayout.setOnClickListener(clickListener);
		navigationLayout.setOnClickListener(clickListener);
		vanInfoLayout.setOnClickListener(clickListener);
		titlePopup = new TitlePopup(this);
		titlePopup.setOnItemClickListener(popupItemListener);
	}

	final void startNavigation() {
		// With both map apps present the user picks one from a menu handled by
		// RecordinfoActionListener; with one, it opens directly.
		if (isAppInstalled("com.baidu.BaiduMap") && isAppInstalled("com.autonavi.minimap")) {
			ListDialogFactory.showSimpleMenu(this, "\u5730\u56fe\u5bfc\u822a",
					new String[]{"\u767e\u5ea6\u5730\u56fe", "\u9ad8\u5fb7\u5730\u56fe"}, null, new RecordinfoActionListener(this));
		} else if (isAppInstalled("com.baidu.BaiduMap")) {
			openBaiduMap();
		} else if (isAppInstalled("com.autonavi.minimap")) {
			openAmap();
		} else {
			showToast("\u8bf7\u5b89\u88c5\u767e\u5ea6\u5730\u56fe\u6216\u8005\u9ad8\u5fb7\u5730\u56fe!");
		}
	}

	final void openBaiduMap() {
		// Needs at least one location; with exactly one, origin and destination are the same
		// point.
		List<SLocation> locations = recordInfo.getmLocationLists();
		SLocation start = locations.get(0);
		LatLng startLatLng = toGcjLatLng(start.getLatitude(), start.getLongitude());
		// Addresses are URI-encoded so characters such as | or & in a name cannot split the query.
		String origin = "origin=latlng:" + startLatLng.latitude + "," + startLatLng.longitude + "|name:" + Uri.encode(start.getAddress());
		SLocation end = locations.get(locations.size() - 1);
		LatLng endLatLng = toGcjLatLng(end.getLatitude(), end.getLongitude());
		String destination = "&destination=latlng:" + endLatLng.latitude + "," + endLatLng.longitude + "|name:" + Uri.encode(end.getAddress());
		try {
			// coord_type=gcj02 matches the conversion done above; a malformed URI is only printed
			// and nothing opens.
			startActivity(Intent.getIntent("intent://map/direction?" + origin + destination
					+ "&mode=driving&coord_type=gcj02&src=sampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	final void openAmap() {
		List<SLocation> locations = recordInfo.getmLocationLists();
		SLocation start = locations.get(0);
		LatLng startLatLng = toGcjLatLng(start.getLatitude(), start.getLongitude());
		String origin = "&slat=" + startLatLng.latitude + "&slon=" + startLatLng.longitude + "&sname=" + Uri.encode(start.getAddress());
		SLocation end = locations.get(locations.size() - 1);
		LatLng endLatLng = toGcjLatLng(end.getLatitude(), end.getLongitude());
		String destination = "&dlat=" + endLatLng.latitude + "&dlon=" + endLatLng.longitude + "&dname=" + Uri.encode(end.getAddress());
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("androidamap://route?sourceApplication=sampleapp" + origin + destination + "&dev=0&m=0&t=2&showType=1"));
		// Restricting the package keeps the route URI from going to any other app.
		intent.setPackage("com.autonavi.minimap");
		startActivity(intent);
	}

	/**
	 * driverInfo must be non-null here. A request is sent only when the driver is not yet saved;
	 * the reply is handled under code 31.
	 */
	final void keepDriver() {
		AjaxParams params = new AjaxParams();
		params.put("provider_id", driverInfo.getMember_id());
		ApiRequest request = new ApiRequest(this, this);
		if (driverInfo.getKeep() == 0) {
			request.requestWithLoading("http://api.delivery.example/api/provider/add", params, true,
					"\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e", 31);
		}
	}

	/**
	 * What happens on confirm is decided by RecordinfoCancelListener.
	 */
	final void confirmCancelOrder() {
		new TipsDialog(this, new RecordinfoCancelListener(this))
				.showMessage("\u63d0\u793a", "\u786e\u5b9a\u8981\u53d6\u6d88\u5f53\u524d\u7684\u8ba2\u5355\uff1f");
	}

	/**
	 * Returns null before a record is loaded, so callers must handle that.
	 */
	public String getOrderId() {
		return recordInfo != null ? recordInfo.getServiceId() : null;
	}

	@Override
	public void onResponse(int state, String response, int requestCode) {
		switch (requestCode) {
			// A state of 1 with result status 0 marks the order cancelled in memory; the view is
			// refreshed and the event posted only if the store update succeeds. Other result
			// statuses show the server message, an unreadable body shows nothing, and any other
			// state shows a failure toast.
			case 21: {
				if (state == 1) {
					BaseResult result = JsonUtil.fromJson(response, BaseResult.class);
					if (result != null && result.getStatus() == 0) {
						recordInfo.setStatus(RecordInfo.STATUS_CANCEL);
						if (recordDao.updateRecordStatus(recordInfo)) {
							updateStatus();
							// While registered, this activity gets its own post back through
							// onRecordChanged as well.
							BusProvider.getBus().post(new Item(16, recordInfo.getServiceId(), RecordInfo.STATUS_CANCEL));
						}
						break;
					}
					if (result != null) {
						showToast(result.getMessage());
					}
					break;
				}
				showToast("\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
				break;
			}
			// The results object holds the remote status and also serves as the DriverInfo. A
			// changed status is saved, shown and broadcast.
			case 25: {
				if (state == 1) {
					OrderStatusResult result = JsonUtil.fromJson(response, OrderStatusResult.class);
					if (result != null && result.getStatus() == 0 && result.getResults() != null) {
						int status = result.getResults().getStatus();
						if (status != recordInfo.getStatus()) {
							recordInfo.setStatus(status);
							recordDao.updateRecordStatus(recordInfo);
							updateStatus();
							BusProvider.getBus().post(new Item(16, recordInfo.getServiceId(), status));
						}
						// With no driver known yet, the reply becomes driverInfo; it is stored and
						// shown only when it has a vehicle id. The break skips the cleanup below
						// for this reply.
						if (driverInfo == null) {
							driverInfo = result.getResults();
							if (driverInfo != null && !MiscUtil.isEmpty(driverInfo.getVehicle_id())) {
								driverInfo.setOrder_id(recordInfo.getServiceId());
								driverInfoDao.insert(driverInfo);
								showDriverInfo();
							}
							break;
						}
						// A known driver combined with status ORDER means the stored driver rows
						// for this order are removed.
						if (status == RecordInfo.STATUS_ORDER) {
							driverInfoDao.deleteByOrderId(recordInfo.getServiceId());
						}
					}
				}
				break;
			}
			// The state value is not checked here; a successful result flips keep between 0 and 1
			// and saves the driver to the store only when it was 0 before.
			case 31: {
				BaseResult result = JsonUtil.fromJson(response, BaseResult.class);
				if (result != null && result.getStatus() == 0) {
					int keep = driverInfo.getKeep();
					driverInfo.setKeep(keep == 1 ? 0 : 1);
					if (keep == 0) {
						keepDriverDao.insertDriver(driverInfo);
					}
					updateKeepButton(driverInfo.getKeep());
					break;
				}
				if (result != null) {
					showToast(result.getMessage());
					break;
				}
				showToastResource(R.string.to_server_failed);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data must be non-null when the result is OK, since the extras are read without a check.
		if (requestCode == 13 && resultCode == RESULT_OK) {
			int ratings = data.getIntExtra("ratings", -1);
			recordInfo.setScore(ratings);
			showScore(ratings);
		}
		if (requestCode == 101 && resultCode == RESULT_OK) {
			updateKeepButton(((DriverInfo) data.getSerializableExtra("DriverInfo")).getKeep());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The record id, or the OrderId extra if non-empty, goes to initActivity; with neither,
		// the plain onCreate path is taken.
		recordInfo = (RecordInfo) getIntent().getSerializableExtra("RecordInfo");
		if (recordInfo != null) {
			super.initActivity(savedInstanceState, recordInfo.getServiceId());
		} else {
			String orderId = getIntent().getStringExtra("OrderId");
			if (!MiscUtil.isEmpty(orderId)) {
				super.initActivity(savedInstanceState, orderId);
			} else {
				super.onCreate(savedInstanceState);
			}
		}
		setContentView(R.layout.recordinfo_layout);
		// View fields are used only after this call and setContentView; the DAOs must exist before
		// initData, which reads recordDao at once.
		initViews();
		recordDao = new RecordDaoImpl(this);
		driverInfoDao = new DriverInfoStore(this);
		keepDriverDao = new VehicleDao(this);
		setupViews();
		initData();
	}

	@Override
	protected void onPause() {
		// Unregistering here, paired with register in onResume, limits bus events to the time the
		// screen is in the foreground.
		BusProvider.getBus().unregister(this);
		super.onPause();
	}

	@Subscribe
	public void onRecordChanged(Item event) {
		Log.d("Event", "RecordinfoActivity>>OrderId:" + event.getLabel());
		// Only code 16 events for this order count; the count field carries the new status. The
		// label must be non-null, as equals is called on it.
		if (event.getCode() == 16 && event.getLabel().equals(recordInfo.getServiceId())) {
			int status = event.getCount();
			recordInfo.setStatus(status);
			// For the grab and ORDER statuses the driver panel is rebuilt, since a driver may have
			// joined or left; every matching event ends with updateStatus.
			if (status == RecordInfo.STATUS_GRAB) {
				showToast("\u8ba2\u5355\u5df2\u6709\u53f8\u673a\u63a5\u5355");
				showDriverInfo();
			} else if (status == RecordInfo.STATUS_ORDER) {
				showToast("\u8ba2\u5355\u88ab\u53f8\u673a\u653e\u5f03\uff0c\u5c06\u91cd\u65b0\u7531\u5176\u4ed6\u53f8\u673a\u63a5\u5355");
				showDriverInfo();
			} else if (status == RecordInfo.STATUS_START) {
				showToast("\u8ba2\u5355\u5f00\u59cb\u8fd0\u9001");
			} else if (status == RecordInfo.STATUS_SUCCESS) {
				showToast("\u8ba2\u5355\u5df2\u8fd0\u9001\u5b8c\u6210\uff0c\u8bf7\u8bc4\u4ef7");
			}
			updateStatus();
		}
	}

	@Override
	protected void onResume() {
		BusProvider.getBus().register(this);
		super.onResume();
	}
}
