/*
 * Collects a delivery request (start point, optional stops, end point, car type, load time, five
 * extra-service flags and a free-text remark) and turns it into a RecordInfo. requestQuote either
 * opens OrderActivity with that record or posts it for a quotation. The helper listeners
 * (CarTypeClickListener, TransportClickListener, StopClickListener, DateCallback, OptionsCallback,
 * QuotationCallback) are built with this fragment and read or write its package-private fields.
 * Picked locations come back through onActivityResult by request code, and a broadcast receiver
 * feeds located positions into onLocateResult. reset clears the order state once OrderActivity
 * returns RESULT_OK.
 */
package com.fb568.shb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fb568.shb.R;
import com.fb568.shb.WeekNames;
import com.fb568.shb.activity.OrderActivity;
import com.fb568.shb.adapter.AdditionAdapter;
import com.fb568.shb.adapter.CarRemarkAdapter;
import com.fb568.shb.adapter.CarSelectAdapter;
import com.fb568.shb.data.ACar;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.dialog.DateTimeSelectListener;
import com.fb568.shb.dialog.ExtraDemandListener;
import com.fb568.shb.dialog.LoadingDialog;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;

import datetime.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class TransportFragment extends BaseFragment {
	
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it lives for the whole
	 * fragment lifetime rather than the view's.
	 */
	private LocateStateReceiver locateReceiver;
	/**
	 * The five service flags are written to the record as 1 or 0 by buildRecord and listed by
	 * updateOptionsText. They are restored from the order page when it is cancelled and cleared by
	 * reset.
	 */
	boolean transferFlag;
	boolean dragFlag;
	boolean receiptFlag;
	boolean followFlag;
	boolean backFlag;

	LinearLayout startLayout;
	private TextView startPoiText;
	private TextView startAddrText;

	LinearLayout endLayout;
	private TextView endPoiText;
	private TextView endAddrText;
	Button locateButton;
	ImageView leftArrow;
	ImageView rightArrow;

	LinearLayout carsLayout;
	ListLinearLayout selectedLayout;
	CarSelectAdapter selectedAdapter;
	LinearLayout carContentLayout;
	private TextView carContentText;
	private LinearLayout remarkPanel;
	private ListLinearLayout remarkLayout;
	private CarRemarkAdapter remarkAdapter;
	ListLinearLayout stopsLayout;
	AdditionAdapter stopAdapter;
	private SLocation startLocation;
	private SLocation endLocation;
	/**
	 * Holds the record last built by requestQuote; reset sets it back to null.
	 */
	RecordInfo record;
	/**
	 * Tells request 30 which slot of stopAdapter the returned location fills.
	 */
	int stopIndex;
	/**
	 * requestQuote stops while this is null; buildRecord reads its id and type without a null
	 * check.
	 */
	ACar selectedCar;
	Button addStopButton;
	Button nextButton;
	Button aqueryButton;
	private TextView optionsText;
	private LinearLayout aqueryLayout;
	TextView aqueryText;
	LinearLayout startTimeLayout;
	private TextView startTimeText;
	LinearLayout aqueryContainer;
	/**
	 * Zero means no time chosen, and requestQuote stops on it. showLoadTime stores 1 for a time
	 * before the current time, otherwise the chosen milliseconds.
	 */
	private long loadTime = 0;

	private TextView dayText;
	private TextView weekText;
	TextView nowText;
 
	private EditText remarkEdit;

	

	/**
	 * Each listener holds this fragment, so it can reach the fields and package-private methods.
	 */
	private View.OnClickListener carClickListener = new CarTypeClickListener(this);

 
	private View.OnClickListener selectedClickListener = new CarItemClickListener(
			this);

 
	private View.OnClickListener viewClickListener = new TransportClickListener(this);

 
	private View.OnClickListener addRemoveListener = new StopClickListener(this);


	/**
	 * When locateBack is true the start is always replaced by the extra. Otherwise the extra only
	 * fills an empty start, so a chosen start is kept. Any exception while reading or showing the
	 * location is swallowed.
	 */
	public void onLocateResult(Intent data) {
		try {
			if (data.getBooleanExtra("locateBack", false)) {
				startLocation = (SLocation) data.getSerializableExtra("Location");
				showStartLocation(startLocation);
			} else {
				if (startLocation == null) {
					startLocation = (SLocation) data.getSerializableExtra("Location");
					showStartLocation(startLocation);
				}
			}
		} catch (Exception e) {
		}
	}
	

	protected void updateCarType(ACar car) {
		// The van shows its remark as plain text. Every other car lists its remarks through
		// remarkAdapter so they can be selected.
		if (car.getId() == ACar.VAN_ID) {
			carContentLayout.setVisibility(View.VISIBLE);
			remarkPanel.setVisibility(View.GONE);
			carContentText.setText(car.getRemark());
		} else {
			carContentLayout.setVisibility(View.GONE);
			remarkPanel.setVisibility(View.VISIBLE);
			remarkAdapter.setItems(car.getRemark(), remarkLayout);
		}
	}


	DateTimeSelectListener timeCallback = new DateCallback(this);
	/**
	 * The car id arrays are parallel by index: slot i uses carButtonIds[i], carIconIds[i],
	 * carNameIds[i] and underlineIds[i].
	 */
	private final int[] carButtonIds = new int[] { R.id.btn_cars1, R.id.btn_cars2,
			R.id.btn_cars3, R.id.btn_cars4, R.id.btn_cars5, };
	LinearLayout[] carLayouts = new LinearLayout[carButtonIds.length];
	private final int[] carIconIds = new int[] { R.id.iv_cars1, R.id.iv_cars2,
			R.id.iv_cars3, R.id.iv_cars4, R.id.iv_cars5, };
	ImageView[] carIcons = new ImageView[carIconIds.length];
	private final int[] carNameIds = new int[] { R.id.txt_name1, R.id.txt_name2,
			R.id.txt_name3, R.id.txt_name4, R.id.txt_name5, };
	TextView[] carNames = new TextView[carNameIds.length];
	private final int[] underlineIds = new int[] { R.id.btn_line1, R.id.btn_line2,
			R.id.btn_line3, R.id.btn_line4, R.id.btn_line8 };
	/**
	 * Sized from carButtonIds because underlineIds holds the same number of ids.
	 */
	View[] underlineViews = new View[carButtonIds.length];

	private final int[] separatorIds = new int[] { R.id.btn_line5, R.id.btn_line6,
			R.id.btn_line7, R.id.btn_line9 };
	/**
	 * Sized one shorter than the car slots, to match the four ids in separatorIds.
	 */
	View[] separatorViews = new View[carButtonIds.length - 1];
	/**
	 * Starts at -1, outside the slot range 0 to 4.
	 */
	int selectedIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View rootView = inflater.inflate(R.layout.transport_fragment,
				container, false);
		initActionBar(rootView, "送货宝");
		bindViews(rootView);
		// Must run after bindViews, since showStartLocation writes into the start text views.
		loadCurrentLocation();
		return rootView;
	}

	private void bindViews(View v) {
		startLayout = (LinearLayout) v.findViewById(R.id.ly_start);
		startAddrText = (TextView) v.findViewById(R.id.txtStartLocation);
		startPoiText = (TextView) v.findViewById(R.id.txtStartPoi);
		endLayout = (LinearLayout) v.findViewById(R.id.ly_end);
		endPoiText = (TextView) v.findViewById(R.id.txtEndPoi);
		endAddrText = (TextView) v.findViewById(R.id.txtEndLocation);
		locateButton = (Button) v.findViewById(R.id.btnStartLocation);
		locateButton.setOnClickListener(viewClickListener);
		startLayout.setOnClickListener(viewClickListener);

		addStopButton = (Button) v.findViewById(R.id.btnEndLocation);
		addStopButton.setOnClickListener(viewClickListener);
		endLayout.setOnClickListener(viewClickListener);
		nextButton = (Button) v.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(viewClickListener);
		aqueryButton = (Button) v.findViewById(R.id.btn_aquery);
		aqueryButton.setOnClickListener(viewClickListener);
		aqueryLayout = (LinearLayout) v.findViewById(R.id.lys_aquery);
		optionsText = (TextView) v.findViewById(R.id.txt_aqurie);

		aqueryText = (TextView) v.findViewById(R.id.txts_aquery);
		aqueryContainer = (LinearLayout) v.findViewById(R.id.ly_aquery);
		aqueryContainer.setOnClickListener(viewClickListener);
		aqueryText.setOnClickListener(viewClickListener);

		leftArrow = (ImageView) v.findViewById(R.id.l_arrow);
		rightArrow = (ImageView) v.findViewById(R.id.r_arrow);

		// The loop reads cars.get(i) for each of the five slots, so getRootCars must return at
		// least five cars or get throws.
		List<ACar> cars = ACar.getRootCars();

		for (int i = 0; i < carLayouts.length; i++) {
			carLayouts[i] = (LinearLayout) v.findViewById(carButtonIds[i]);
			carIcons[i] = (ImageView) v.findViewById(carIconIds[i]);
			carNames[i] = (TextView) v.findViewById(carNameIds[i]);
			// The tag carries the ACar, so carClickListener can tell which car a tapped slot
			// stands for.
			carLayouts[i].setTag(cars.get(i));
			carIcons[i].setImageResource(cars.get(i).getIcon());
			carNames[i].setText(cars.get(i).getName());
			carLayouts[i].setOnClickListener(carClickListener);
			underlineViews[i] = v.findViewById(underlineIds[i]);

			// separatorViews has one entry fewer than the car slots, so only the first four indices
			// are filled.
			if (i < separatorIds.length) {
				separatorViews[i] = v.findViewById(separatorIds[i]);
			}

		}
		carsLayout = (LinearLayout) v.findViewById(R.id.rl_cars);
		selectedLayout = (ListLinearLayout) v
				.findViewById(R.id.selected_layout);
		selectedLayout.setOnClickListener(selectedClickListener);
		selectedAdapter = new CarSelectAdapter(getActivity());
		selectedLayout.setAdapter(selectedAdapter);

		carContentLayout = (LinearLayout) v.findViewById(R.id.cartype_layout);
		carContentText = (TextView) v.findViewById(R.id.txt_content_car1);

		remarkPanel = (LinearLayout) v.findViewById(R.id.cartype_layout2);
		remarkLayout = (ListLinearLayout) v.findViewById(R.id.remark_layout);
		// The adapter is not attached here; updateCarType passes remarkLayout into setItems on
		// every call.
		remarkAdapter = new CarRemarkAdapter(getActivity());
		startTimeLayout = (LinearLayout) v.findViewById(R.id.lyStartTime);
		startTimeLayout.setOnClickListener(viewClickListener);
		startTimeText = (TextView) v.findViewById(R.id.txtStartTime);
		remarkEdit = (EditText) v.findViewById(R.id.et_remarkshb);

		dayText = (TextView) v.findViewById(R.id.txt_day);
		weekText = (TextView) v.findViewById(R.id.txt_week);

		nowText = (TextView) v.findViewById(R.id.txt_now);
		nowText.setOnClickListener(viewClickListener);

		stopsLayout = (ListLinearLayout) v.findViewById(R.id.ly_adds);
		stopAdapter = new AdditionAdapter(getActivity());
		stopsLayout.setAdapter(stopAdapter);
		stopAdapter.setClickListener(addRemoveListener);
	}

	/**
	 * Checks run in a fixed order: car, load time, start, end. The first missing value ends the
	 * call. With showDialog true a toast names it; with false the call returns silently. If all
	 * are present, a fresh record is built and replaces the field.
	 */
	void requestQuote(boolean showDialog) {
		if (selectedCar == null) {
			if (showDialog) {
				showToast("请选择车型");
			}

			return;
		}

		if (loadTime == 0) {
			if (showDialog) {
				showToast("请选择用车时间");
			}
			return;
		}

		if (startLocation == null) {
			if (showDialog) {
				showToast("请选择出发位置");
			}
			return;
		}

		if (endLocation == null) {
			if (showDialog) {
				showToast("请选择目的位置");
			}
			return;
		}

		record = buildRecord();

		// 已有报价时直接进入下单页面
		if (showDialog && record.getMoney() > 0 && record.getDistance() > 0) {
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			intent.putExtra("RecordInfo", record);
			startActivityForResult(intent, 100);
			return;
		}

		// 网络请求
		FinalHttp fh = FinalHttp.getInstance();
		AjaxParams params = new AjaxParams();
		// The server's type parameter takes the car id and length takes the car type, as
		// buildRecord stored them.
		params.put("type", String.valueOf(record.getCarId()));
		params.put("length", String.valueOf(record.getCartype()));
		params.put("from_point", record.getFromPoint());
		params.put("from_city", record.getFromCity());
		params.put("to_point", record.getToPoint());
		params.put("to_city", record.getToCity());
		params.put("points", record.getParamsPoints());
		params.put("token", app.getToken());
		// The dialog cannot be cancelled by the user. It is handed to QuotationCallback together
		// with showDialog.
		final LoadingDialog dialog = new LoadingDialog(getActivity());
		dialog.setCancelable(false);
		dialog.setMessage("正在处理,请稍后");
		dialog.show();
		fh.post("https://app.shipping.example/api/quotation", params,
				new QuotationCallback(this, dialog, showDialog));
	}

	/**
	 * Compares against start, every useful stop and end. A match is either an exact equal latitude
	 * and longitude (double ==) or an equal address string. For example, the same address with
	 * different coordinates still counts as a duplicate.
	 */
	private boolean isDuplicateLocation(SLocation poi) {
		List<SLocation> locs = new ArrayList<SLocation>();
		if (startLocation != null) {
			locs.add(startLocation);
		}
		locs.addAll(stopAdapter.getUsefulLocations());
		if (endLocation != null) {
			locs.add(endLocation);
		}
		for (SLocation loc : locs) {
			if (loc != null
					&& ((loc.getLatitude() == poi.getLatitude() && loc
							.getLongitude() == poi.getLongitude()) || loc
							.getAddress().equals(poi.getAddress()))) {
				return true;
			}
		}
		return false;
	}
 
	@Override
	public void showToast(String content) {
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToastRes(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 10 sets the start, 20 sets the end, and 30 fills the added stop at
		// stopIndex. A duplicate returns before the location is applied.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			SLocation poi = (SLocation) data.getSerializableExtra("Location");
			if (isDuplicateLocation(poi)) {
				showToast("该地址已经存在!");
				return;
			}

			startLocation = poi;
			showStartLocation(startLocation);
		}

		if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			SLocation poi = (SLocation) data.getSerializableExtra("Location");
			if (isDuplicateLocation(poi)) {
				showToast("该地址已经存在!");
				return;
			}
			endLocation = poi;
			showEndLocation(endLocation);
		}

		if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
			SLocation poi = (SLocation) data.getSerializableExtra("Location");
			if (isDuplicateLocation(poi)) {
				showToast("该地址已经存在!");
				return;
			}
			stopAdapter.updateLocation(poi, stopIndex, stopsLayout);

		}

		// Request 100 is the order page. RESULT_OK clears the form; any other result copies back
		// the remark, flags and load time it sent, and a flag whose extra is absent keeps its
		// current value.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				reset();
			} else {
				if (data != null) {
					String remark = (String) data.getSerializableExtra("remark");
					remarkEdit.setText(remark);
					backFlag = data.getBooleanExtra("flagBack", backFlag);
					followFlag = data.getBooleanExtra("flagCar", followFlag);
					dragFlag = data.getBooleanExtra("flagDrag", dragFlag);
					receiptFlag = data.getBooleanExtra("flagRepet", receiptFlag);
					transferFlag = data.getBooleanExtra("flagTrans",
							transferFlag);
					loadTime = data.getLongExtra("loadTime", loadTime);
					// showLoadTime re-derives this.loadTime, so a returned time already in the
					// past is stored as 1.
					showLoadTime(loadTime);
					updateOptionsText();
				}
			}
		}
	}

	public RecordInfo getRecord() {
		return record;
	}

	/**
	 * 根据当前选择生成订单信息
	 */
	private RecordInfo buildRecord() {
		// Locations are listed start, stops, end, which is the order getParamsPoints and the
		// from/to getters later read. selectedCar must be non-null, which requestQuote ensures
		// before calling.
		RecordInfo order = new RecordInfo();
		order.setCarRemarks(remarkAdapter.getRemark());
		order.setRemark(remarkEdit.getText().toString().trim());
		order.setLoadTime(loadTime);
		List<SLocation> locs = new ArrayList<SLocation>();
		locs.add(startLocation);
		locs.addAll(stopAdapter.getUsefulLocations());
		locs.add(endLocation);
		order.setmLocationLists(locs);
		order.setCarId(selectedCar.getId());
		order.setCartype(selectedCar.getType());
		order.setPorter(transferFlag ? 1 : 0);
		order.setWagon(dragFlag ? 1 : 0);
		order.setBill(receiptFlag ? 1 : 0);
		order.setFollow(followFlag ? 1 : 0);
		order.setBack(backFlag ? 1 : 0);
		return order;
	}

	/**
	 * Keeps startLocation, selectedCar and the start text views. It clears the end point, stops,
	 * time, flags, remark and record, so the next order begins from the same start and car.
	 */
	public void reset() {
		remarkEdit.setText("");
		startTimeText.setText("");
		dayText.setText("");
		weekText.setText("");
		endPoiText.setText("");
		optionsText.setText("");
		endAddrText.setVisibility(View.GONE);
		nowText.setVisibility(View.GONE);
		stopsLayout.clearViews();
		if (stopAdapter != null)
			stopAdapter.clear();
		aqueryLayout.setVisibility(View.VISIBLE);

		record = null;
		loadTime = 0;
		endLocation = null;
		transferFlag = false;
		dragFlag = false;
		receiptFlag = false;
		followFlag = false;
		backFlag = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerLocateReceiver();
	}

	/**
	 * The action string must match the one the broadcast sender uses exactly, spelling included.
	 */
	private void registerLocateReceiver() {
		locateReceiver = new LocateStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTTION_LOCATE_STATE");
		getActivity().registerReceiver(locateReceiver, filter);
	}

	private void loadCurrentLocation() {
		if (app.getCurrentLocation() != null) {
			startLocation = app.getCurrentLocation();
			showStartLocation(app.getCurrentLocation());
		}
	}

	@Override
	public void onDestroy() {

		// Matches the registration in onCreate; without it the activity would keep a receiver
		// pointing at a destroyed fragment.
		getActivity().unregisterReceiver(locateReceiver);
		super.onDestroy();
	}

	/**
	 * With an empty poi, the address goes into the poi line and the address line is hidden.
	 * Otherwise both lines are shown. loc must be non-null.
	 */
	private void showStartLocation(SLocation loc) {
		String poi = loc.getPoi();
		String address = loc.getAddress();
		if (MiscUtil.isEmpty(poi)) {
			startPoiText.setText(address);
			startAddrText.setVisibility(View.GONE);
		} else {
			startPoiText.setText(poi);
			startAddrText.setText(address);
			startAddrText.setVisibility(View.VISIBLE);
		}
	}

	private void showEndLocation(SLocation loc) {
		String poi = loc.getPoi();
		String address = loc.getAddress();
		if (MiscUtil.isEmpty(poi)) {
			endPoiText.setText(address);
			endAddrText.setVisibility(View.GONE);
		} else {
			endPoiText.setText(poi);
			endAddrText.setText(address);
			endAddrText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A time before the current app time is stored as 1 and only the now label is shown. Otherwise
	 * a prefix is chosen from the getDay difference: 0 gives today, 1 tomorrow, 2 the day after.
	 * For example, now day 5 and load day 6 give offset 1, then the text adds month and day. Any
	 * other offset gets no prefix.
	 */
	void showLoadTime(long loadTime) {
		DateTime now = new DateTime(app.getCurrentTime());
		if (loadTime < now.getTimeInMillis()) {
			this.loadTime = 1;
			nowText.setVisibility(View.VISIBLE);
			dayText.setVisibility(View.GONE);
			startTimeText.setVisibility(View.GONE);
			weekText.setVisibility(View.GONE);

		} else {
			this.loadTime = new Date(loadTime).getTime();

			nowText.setVisibility(View.GONE);
			dayText.setVisibility(View.VISIBLE);
			startTimeText.setVisibility(View.VISIBLE);
			weekText.setVisibility(View.VISIBLE);
			DateTime dt = new DateTime(loadTime);
			int offSet = dt.getDay() - now.getDay();
			String dayStr = "";
			if (offSet == 0) {
				dayStr = "今天  ";
			} else if (offSet == 1) {
				dayStr = "明天  ";
			}
			if (offSet == 2) {
				dayStr = "后天  ";
			}
			dayStr += dt.getMonth() + "月" + dt.getDay() + "日";
			dayText.setText(dayStr);
			// Minutes below ten get a leading zero, so hour 9 and minute 7 show as 9:07.
			String min = dt.getMinute() >= 10 ? String.valueOf(dt.getMinute())
					: "0" + dt.getMinute();
			startTimeText.setText(dt.getHour() + ":" + min);
			// The modulo keeps the index in 0 to 6, so a day-of-week value of 7 maps to index 0.
			weekText.setText("星期" + WeekNames.DAY_NAMES[dt.getDayOfWeek() % 7]);
		}
	}

	ExtraDemandListener optionsCallback = new OptionsCallback(this);

	/**
	 * Joins the labels of the set flags in a fixed order: transfer, drag, receipt, follow, back. A
	 * separator is added only once the buffer already holds text. For example, drag plus back
	 * gives 小拖车、回程, and no flags give an empty label.
	 */
	final void updateOptionsText() {
		StringBuffer buffer = new StringBuffer();
		if (transferFlag) {
			buffer.append("搬运");
		}

		if (dragFlag) {
			if (MiscUtil.isEmpty(buffer.toString())) {
				buffer.append("小拖车");
			} else {
				buffer.append("、").append("小拖车");
			}
		}

		if (receiptFlag) {
			if (MiscUtil.isEmpty(buffer.toString())) {
				buffer.append("回单");
			} else {
				buffer.append("、").append("回单");
			}
		}

		if (followFlag) {
			if (MiscUtil.isEmpty(buffer.toString())) {
				buffer.append("跟车");
			} else {
				buffer.append("、").append("跟车");
			}
		}

		if (backFlag) {
			if (MiscUtil.isEmpty(buffer.toString())) {
				buffer.append("回程");
			} else {
				buffer.append("、").append("回程");
			}
		}

		optionsText.setText(buffer.toString());
	}

}
