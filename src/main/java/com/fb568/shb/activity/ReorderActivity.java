/*
 * Rebuilds an order screen from a RecordInfo passed in the launching intent, lets the user change
 * car type, time, start, end and intermediate stops, then asks the server for a price and hands
 * the priced record on to OrderActivity. onCreate registers a locate broadcast receiver, binds
 * views, and then loadRecordFromIntent fills the screen. The listener objects created in the field
 * initialisers receive this activity and work on its package-visible fields. Location pickers
 * report back through onActivityResult with request codes 10, 20 and 30 for start, end and a stop,
 * while 100 is the order screen. requestQuotation builds a fresh RecordInfo, and onResponse adds
 * money, distance and toll to that same object.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.AdditionAdapter;
import com.fb568.shb.adapter.CarRemarkAdapter;
import com.fb568.shb.adapter.CarSelectAdapter;
import com.fb568.shb.data.ACar;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.dialog.DateTimeSelectListener;
import com.fb568.shb.dialog.ExtraDemandListener;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.Quotation;
import com.fb568.shb.response.QuotationResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ReorderActivity extends CommonActivity implements ResponseListener {
	TextView aqueryHint;
	LinearLayout startTimeLayout;
	LinearLayout aqueryLayout;
	TextView aqueryLabel;

	TextView nowText;
	TextView dayText;
	TextView weekText;
	TextView startTimeText;
	private EditText remarkEdit;

	ImageView leftArrow;
	ImageView rightArrow;
	LinearLayout carsLayout;
	ListLinearLayout selectedCarsList;
	CarSelectAdapter selectedCarsAdapter;
	LinearLayout carTypeLayout;
	private TextView carContentText;

	private LinearLayout carTypeLayout2;
	private ListLinearLayout remarkList;
	private CarRemarkAdapter remarkAdapter;

	ListLinearLayout additionList;
	AdditionAdapter additionAdapter;

	/**
	 * Position in additionAdapter of the stop being picked; onActivityResult reads it for request
	 * 30, so it must be set before that picker is launched.
	 */
	int pendingLocationIndex;

	ACar selectedCar;
	private SLocation startLocation, endLocation;
	private RecordInfo recordInfo;

	private LocateStateReceiver locateReceiver;

	/**
	 * Each flag becomes 1 or 0 in buildRecordInfo; backChecked also raises the quoted price in
	 * onResponse.
	 */
	boolean wagonChecked, porterChecked, billChecked, followChecked,
			backChecked;

	LinearLayout startLayout;
	private TextView startPoiText, startAddressText;

	LinearLayout endLayout;
	private TextView endPoiText, endAddressText;

	Button startButton;
	Button endButton;
	Button nextButton;
	Button queryButton;

	/**
	 * The id arrays below run in parallel, so index i in each is the same car button. The button,
	 * icon, name and line arrays have five slots, while extraLines has only four.
	 */
	private final int[] carButtonIds = { R.id.btn_cars1, R.id.btn_cars2,
			R.id.btn_cars3, R.id.btn_cars4, R.id.btn_cars5 };
	LinearLayout[] carButtons = new LinearLayout[carButtonIds.length];
	private final int[] carIconIds = { R.id.iv_cars1, R.id.iv_cars2,
			R.id.iv_cars3, R.id.iv_cars4, R.id.iv_cars5 };
	ImageView[] carIcons = new ImageView[carIconIds.length];
	private final int[] carNameIds = { R.id.txt_name1, R.id.txt_name2,
			R.id.txt_name3, R.id.txt_name4, R.id.txt_name5 };
	TextView[] carNameViews = new TextView[carNameIds.length];
	private final int[] carLineIds = { R.id.btn_line1, R.id.btn_line2,
			R.id.btn_line3, R.id.btn_line4, R.id.btn_line8 };
	View[] carLines = new View[carButtonIds.length];
	private final int[] extraLineIds = { R.id.btn_line5, R.id.btn_line6,
			R.id.btn_line7, R.id.btn_line9 };
	/**
	 * One slot fewer than the buttons; bindViews fills a slot only while i is below the four
	 * extraLineIds.
	 */
	View[] extraLines = new View[carButtonIds.length - 1];

	/**
	 * -1 until a car id is mapped, then 0 to 4 as set by mapCarIdToIndex.
	 */
	int selectedCarIndex = -1;

	/**
	 * Zero means no time has been chosen, and requestQuotation refuses to run while it stays zero.
	 */
	long loadTime = 0;

	private View.OnClickListener selectedCarsClickListener = new ReorderCarClickListener(
			this);
	private View.OnClickListener carClickListener = new ReorderCarTypeClickListener(
			this);
	private View.OnClickListener mainClickListener = new ReorderClickListener(this);
	private View.OnClickListener additionClickListener = new ReorderLocationClickListener(
			this);
	DateTimeSelectListener timeSelectListener = new ReorderTimeListener(
			this);
	ExtraDemandListener extraDemandListener = new ReorderServiceListener(this);

	private void bindViews() {
		startLayout = (LinearLayout) this.findViewById(R.id.ly_start);
		startAddressText = (TextView) this.findViewById(R.id.txtStartLocation);
		startPoiText = (TextView) this.findViewById(R.id.txtStartPoi);

		endLayout = (LinearLayout) this.findViewById(R.id.ly_end);
		endPoiText = (TextView) this.findViewById(R.id.txtEndPoi);
		endAddressText = (TextView) this.findViewById(R.id.txtEndLocation);

		startButton = (Button) this.findViewById(R.id.btnStartLocation);
		startButton.setOnClickListener(mainClickListener);
		startLayout.setOnClickListener(mainClickListener);

		endButton = (Button) this.findViewById(R.id.btnEndLocation);
		endButton.setOnClickListener(mainClickListener);
		endLayout.setOnClickListener(mainClickListener);

		nextButton = (Button) this.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(mainClickListener);

		queryButton = (Button) this.findViewById(R.id.btn_aquery);
		queryButton.setOnClickListener(mainClickListener);

		aqueryHint = (TextView) this.findViewById(R.id.txt_aqurie);
		aqueryLabel = (TextView) this.findViewById(R.id.txts_aquery);
		aqueryLayout = (LinearLayout) this.findViewById(R.id.ly_aquery);
		aqueryLayout.setOnClickListener(mainClickListener);
		aqueryLabel.setOnClickListener(mainClickListener);

		leftArrow = (ImageView) this.findViewById(R.id.l_arrow);
		rightArrow = (ImageView) this.findViewById(R.id.r_arrow);
		// Indexes 0 to 4 are read below, so getRootCars must return at least five cars.
		List<ACar> rootCars = ACar.getRootCars();
		for (int i = 0; i < carButtons.length; i++) {
			carButtons[i] = (LinearLayout) this.findViewById(carButtonIds[i]);
			carIcons[i] = (ImageView) this.findViewById(carIconIds[i]);
			carNameViews[i] = (TextView) this.findViewById(carNameIds[i]);
			// The tag carries the root car, so the shared click listener can tell which button was
			// pressed.
			carButtons[i].setTag(rootCars.get(i));
			carIcons[i].setImageResource(rootCars.get(i).getIcon());
			carNameViews[i].setText(rootCars.get(i).getName());
			carButtons[i].setOnClickListener(carClickListener);
			carLines[i] = this.findViewById(carLineIds[i]);
			if (i < extraLineIds.length) {
				extraLines[i] = this.findViewById(extraLineIds[i]);
			}
		}
		carsLayout = (LinearLayout) this.findViewById(R.id.rl_cars);

		selectedCarsList = (ListLinearLayout) this
				.findViewById(R.id.selected_layout);
		selectedCarsList.setOnClickListener(selectedCarsClickListener);
		selectedCarsAdapter = new CarSelectAdapter(this);
		selectedCarsList.setAdapter(selectedCarsAdapter);

		carTypeLayout = (LinearLayout) this.findViewById(R.id.cartype_layout);
		carContentText = (TextView) this.findViewById(R.id.txt_content_car1);

		carTypeLayout2 = (LinearLayout) this.findViewById(R.id.cartype_layout2);
		remarkList = (ListLinearLayout) this.findViewById(R.id.remark_layout);
		remarkAdapter = new CarRemarkAdapter(this);

		startTimeLayout = (LinearLayout) this.findViewById(R.id.lyStartTime);
		startTimeLayout.setOnClickListener(mainClickListener);
		startTimeText = (TextView) this.findViewById(R.id.txtStartTime);
		remarkEdit = (EditText) this.findViewById(R.id.et_remarkshb);
		dayText = (TextView) this.findViewById(R.id.txt_day);
		weekText = (TextView) this.findViewById(R.id.txt_week);
		nowText = (TextView) this.findViewById(R.id.txt_now);
		nowText.setOnClickListener(mainClickListener);

		additionList = (ListLinearLayout) this.findViewById(R.id.ly_adds);
		additionAdapter = new AdditionAdapter(this);
		additionList.setAdapter(additionAdapter);
		additionAdapter.setClickListener(additionClickListener);
	}

	/**
	 * Checks run in the order car, time, start, end, and the first one missing stops the request.
	 * When handleClick is true that field's toast is shown; when false the method returns
	 * silently, so it can be called without a user tap.
	 */
	void requestQuotation(boolean handleClick) {
		if (selectedCar == null) {
			if (handleClick) {
				showToast("请选择车型");
			}
			return;
		}
		if (loadTime == 0) {
			if (handleClick) {
				showToast("请选择用车时间");
			}
			return;
		}
		if (startLocation == null) {
			if (handleClick) {
				showToast("请选择出发位置");
			}
			return;
		}
		if (endLocation == null) {
			if (handleClick) {
				showToast("请选择目的位置");
			}
			return;
		}

		// The field is replaced before sending, so onResponse prices exactly the record that was
		// sent.
		recordInfo = buildRecordInfo();
		AjaxParams params = new AjaxParams();
		params.put("type", String.valueOf(recordInfo.getCarId()));
		params.put("length", String.valueOf(recordInfo.getCartype()));
		params.put("from_point", recordInfo.getFromPoint());
		params.put("from_city", recordInfo.getFromCity());
		params.put("to_point", recordInfo.getToPoint());
		params.put("to_city", recordInfo.getToCity());
		params.put("points", recordInfo.getParamsPoints());
		new ApiRequest(this, this)
				.requestWithLoading("http://app.freight-app.example/api/quotation",
						params, true, "正在处理,请稍后", 1);
	}

	/**
	 * A location counts as a duplicate if its latitude and longitude both match exactly, or its
	 * address string is equal. For example, identical coordinates with a different address text
	 * still match. Null entries in the list are skipped, but the argument itself and each entry's
	 * address are dereferenced.
	 */
	private boolean isDuplicateLocation(SLocation location) {
		List<SLocation> locations = new ArrayList<SLocation>();

		if (startLocation != null) {
			locations.add(startLocation);
		}
		locations.addAll(additionAdapter.getUsefulLocations());
		if (startLocation != null) {
			locations.add(endLocation);
		}

		for (SLocation loc : locations) {
			if (loc != null
					&& (loc.getLatitude() == location.getLatitude()
							&& loc.getLongitude() == location.getLongitude() || loc
							.getAddress().equals(location.getAddress()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With an empty POI the address moves up into the POI line and the second line is hidden;
	 * otherwise both lines are shown.
	 */
	private void showStartLocation(SLocation startLocation) {
		String poi = startLocation.getPoi();
		String address = startLocation.getAddress();
		if (MiscUtil.isEmpty(poi)) {
			startPoiText.setText(address);
			startAddressText.setVisibility(View.GONE);
		} else {
			startPoiText.setText(poi);
			startAddressText.setText(address);
			startAddressText.setVisibility(View.VISIBLE);
		}
	}

	private void showEndLocation(SLocation endLocation) {
		String poi = endLocation.getPoi();
		String address = endLocation.getAddress();
		if (MiscUtil.isEmpty(poi)) {
			endPoiText.setText(address);
			endAddressText.setVisibility(View.GONE);
		} else {
			endPoiText.setText(poi);
			endAddressText.setText(address);
			endAddressText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The record's location list is trimmed in place: the first entry becomes the start and the
	 * last becomes the end, leaving the stops. For example, [A,B,C,D] gives start A, then [B,C,D]
	 * and end D, and the stops are [B,C]. The list needs at least two entries.
	 */
	private void loadRecordFromIntent() {
		recordInfo = (RecordInfo) getIntent().getSerializableExtra(
				"RecordInfo");
		List<SLocation> locationList = recordInfo.getmLocationLists();
		startLocation = recordInfo.getmLocationLists().get(0);

		showStartLocation(startLocation);

		locationList.remove(0);
		endLocation = locationList.get(locationList.size() - 1);

		showEndLocation(endLocation);

		// the remaining entries are the intermediate stops
		locationList.remove(locationList.size() - 1);
		additionAdapter.setLocations(locationList);
		additionList.setAdapter(additionAdapter);

		selectedCar = ACar.getACarsById(recordInfo.getCarId(),
				recordInfo.getCartype());
		// Besides returning the index, mapCarIdToIndex also stores it into selectedCarIndex.
		selectedCarIndex = mapCarIdToIndex(recordInfo.getCarId());

		if (carsLayout.getVisibility() != View.VISIBLE) {
			carsLayout.setVisibility(View.VISIBLE);
		}

		// The selected button gets orange text and its background icon; every other button gets
		// gray text and its plain icon.
		List<ACar> rootCars = ACar.getRootCars();
		for (int i = 0; i < carButtons.length; i++) {
			if (i == selectedCarIndex) {
				carNameViews[i].setTextColor(Color.parseColor("#FF6600"));
				carIcons[i].setImageResource(rootCars.get(i).getBgicon());
			} else {
				carNameViews[i].setTextColor(Color.GRAY);
				carIcons[i].setImageResource(rootCars.get(i).getIcon());
			}
		}

		carTypeLayout.setVisibility(View.GONE);

		// The selected button hides its own line, and all the other lines stay visible.
		for (int i = 0; i < carButtons.length; i++) {
			if (i == selectedCarIndex) {
				carLines[i].setVisibility(View.INVISIBLE);
			} else {
				carLines[i].setVisibility(View.VISIBLE);
			}
		}

		// The separator at the selected index is shown, and so is the one before it. For example,
		// index 2 shows extraLines[1] and [2], index 4 shows only [3], and index 0 shows only [0].
		// The check at the end of the loop re-applies on every pass.
		for (int i = 0; i < carButtons.length; i++) {
			if (i == selectedCarIndex) {
				if (i < extraLines.length) {
					extraLines[i].setVisibility(View.VISIBLE);
				}
			} else {
				if (i < extraLines.length) {
					extraLines[i].setVisibility(View.INVISIBLE);
				}
			}
			if (selectedCarIndex > 0 && selectedCarIndex < carButtons.length) {
				extraLines[selectedCarIndex - 1].setVisibility(View.VISIBLE);
			}
		}
		// VAN2 is listed under VAN, so the variant list and its selected position are looked up
		// under the VAN id.
		final int carId = selectedCar.getId();
		int rootCarId = carId;
		if (carId == ACar.VAN2_ID) {
			rootCarId = ACar.VAN_ID;
		}
		selectedCarsAdapter.setCars(ACar.getACarsById(rootCarId));
		selectedCarsAdapter.setSelectedIndex(ACar.getACarsById(rootCarId).indexOf(selectedCar));
		selectedCarsList.setAdapter(selectedCarsAdapter);

		// The arrows are hidden only for VAN.
		if (selectedCar.getId() == ACar.VAN_ID) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}

		// VAN shows one remark text. Other cars show remark items, preselected from the record's
		// saved car remark.
		if (selectedCar.getId() == ACar.VAN_ID) {
			carTypeLayout.setVisibility(View.VISIBLE);
			carTypeLayout2.setVisibility(View.GONE);
			carContentText.setText(selectedCar.getRemark());
		} else {
			carTypeLayout.setVisibility(View.GONE);
			carTypeLayout2.setVisibility(View.VISIBLE);
			remarkAdapter
					.setItems(selectedCar.getRemark(), recordInfo.getCarRemark(), remarkList);
		}
	}

	/**
	 * Stops are placed in the order start, the adapter's usable stops, end, which is the order
	 * loadRecordFromIntent expects when it unpacks a record.
	 */
	private RecordInfo buildRecordInfo() {
		RecordInfo recordInfo = new RecordInfo();
		recordInfo.setCarRemarks(remarkAdapter.getRemark());
		recordInfo.setRemark(remarkEdit.getText().toString().trim());
		recordInfo.setLoadTime(loadTime);
		List<SLocation> locationList = new ArrayList<SLocation>();
		locationList.add(startLocation);
		locationList.addAll(additionAdapter.getUsefulLocations());
		locationList.add(endLocation);
		recordInfo.setmLocationLists(locationList);
		recordInfo.setCarId(selectedCar.getId());
		recordInfo.setCartype(selectedCar.getType());

		recordInfo.setWagon(wagonChecked ? 1 : 0);
		recordInfo.setPorter(porterChecked ? 1 : 0);
		recordInfo.setBill(billChecked ? 1 : 0);
		recordInfo.setFollow(followChecked ? 1 : 0);
		recordInfo.setBack(backChecked ? 1 : 0);
		return recordInfo;
	}

	/**
	 * Status 0 prices the record and opens the order screen, and status 1 opens login. Any other
	 * parsed status shows the server's message, and a response that fails to parse shows a generic
	 * retry toast.
	 */
	@Override
	public void onResponse(int code, String response, int type) {
		QuotationResult result = JsonUtil.fromJson(response, QuotationResult.class);
		if (result != null && result.getStatus() == 0) {
			Quotation quot = result.getResults();
			// A back flag above zero multiplies the amount by 1.3 before rounding. For example,
			// 100 gives 130 and 101 gives 131.3, which rounds to 131.
			recordInfo.setMoney(Math.round(recordInfo.getBack() > 0 ? quot.getAmount() * 1.3 : quot.getAmount()));
			recordInfo.setDistance(quot.getDistance());
			recordInfo.setToll(quot.getToll());

			Intent intent = new Intent(this, OrderActivity.class);
			intent.putExtra("RecordInfo", recordInfo);
			// Request code 100 is matched in onActivityResult, which closes this screen when the
			// order screen returns RESULT_OK.
			startActivityForResult(intent, 100);
		} else if (result != null && result.getStatus() == 1) {
			openLogin();
		} else if (result != null) {
			showToast(result.getMessage());
		}else {
			showToast("订单处理,请稍后再试!");
		}
	}

	/**
	 * A broadcast marked locateBack always overwrites the start. Any other broadcast fills the
	 * start only while none is set yet.
	 */
	public void onLocateResult(Intent intent) {
		try {
			if (intent.getBooleanExtra("locateBack", false)) {
				startLocation = (SLocation) intent.getSerializableExtra("Location");
				showStartLocation(startLocation);
			} else if (startLocation == null) {
				startLocation = (SLocation) intent.getSerializableExtra("Location");
				showStartLocation(startLocation);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same switch as the end of loadRecordFromIntent, but without a preselected remark from a
	 * record.
	 */
	protected void showCarRemark(ACar car) {
		if (car.getId() == ACar.VAN_ID) {
			carTypeLayout.setVisibility(View.VISIBLE);
			carTypeLayout2.setVisibility(View.GONE);
			carContentText.setText(car.getRemark());
		} else {
			carTypeLayout.setVisibility(View.GONE);
			carTypeLayout2.setVisibility(View.VISIBLE);
			remarkAdapter.setItems(car.getRemark(), remarkList);
		}
	}

	// Maps a car id to the index of its type button.
	public int mapCarIdToIndex(int carId) {
		if (carId == ACar.VAN_ID || carId == ACar.VAN2_ID) {
			selectedCarIndex = 0;
		} else if (carId == ACar.BOX_ID) {
			selectedCarIndex = 1;
		} else if (carId == ACar.FLAT_ID) {
			selectedCarIndex = 2;
		} else if (carId == ACar.COTE_ID) {
			selectedCarIndex = 3;
		} else if (carId == ACar.STAKE_ID) {
			selectedCarIndex = 4;
		}
		return selectedCarIndex;
	}

	/**
	 * A duplicate location shows a toast and returns, keeping the old value; requests 10 and 20
	 * replace start or end, and 30 replaces the stop at pendingLocationIndex.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				SLocation location = (SLocation) data
						.getSerializableExtra("Location");
				if (isDuplicateLocation(location)) {
					showToast("该地址已经存在!");
					return;
				}
				startLocation = location;
				showStartLocation(startLocation);
			}
		}
		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				SLocation location = (SLocation) data
						.getSerializableExtra("Location");
				if (isDuplicateLocation(location)) {
					showToast("该地址已经存在!");
					return;
				}
				endLocation = location;
				showEndLocation(location);
			}
		}

		if (requestCode == 30) {
			if (resultCode == RESULT_OK) {
				SLocation location = (SLocation) data
						.getSerializableExtra("Location");
				if (isDuplicateLocation(location)) {
					showToast("该地址已经存在!");
					return;
				}
				additionAdapter.updateLocation(location, pendingLocationIndex, additionList);
			}
		}

		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * The order matters: initViews runs before menuText is used, and bindViews creates the views
	 * and adapters that loadRecordFromIntent fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transport_fragment);

		locateReceiver = new LocateStateReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("ACTTION_LOCATE_STATE");
		registerReceiver(locateReceiver, filter);

		initViews();
		setTitleText("下单");
		menuText.setVisibility(View.GONE);
		bindViews();

		loadRecordFromIntent();
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(locateReceiver);
		super.onDestroy();
	}
}
