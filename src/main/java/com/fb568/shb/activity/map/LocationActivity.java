/*
 * Lets the user choose a start, via or end point, as set by the LOCATION_TYPE extra, and returns
 * it as the "Location" extra. The choice comes either from a list headed by the saved address and
 * current location plus stored history, or from a keyword search with the Baidu POI search.
 * onCreate wires the listeners, opens the location database and registers a receiver, then runs
 * initData, which builds both adapters and the PoiSearch. searchLocation feeds onGetPoiResult,
 * which turns POIs into SLocations for the geo list. confirmLocation is the common exit; it may
 * open a contact dialog first, and onDestroy releases the search and unregisters the receiver.
 */
package com.fb568.shb.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fb568.shb.R;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.adapter.LocationListAdapter;
import com.fb568.shb.data.City;
import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.db.DbLocationSource;
import com.fb568.shb.db.SLocationStore;
import com.fb568.shb.dialog.ContactDialog;
import com.fb568.shb.dialog.ContactListener;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LocationActivity extends CommonActivity implements OnGetPoiSearchResultListener {
	/**
	 * Assigned in onCreate before initData, which reads its stored locations.
	 */
	private SLocationStore locationHistory;
	/**
	 * Set when request code 200 returns; once set, it overrides the current location's city in
	 * searchLocation.
	 */
	private City filterCity;
	@ViewInject(id = R.id.btn_location_locate)
	LinearLayout locateLayout;
	@ViewInject(id = R.id.btn_location_start)
	LinearLayout usefulAddressesLayout;
	@ViewInject(id = R.id.actionbar_cancel)
	Button cancelButton;
	@ViewInject(id = R.id.btn_clear)
	ImageView clearButton;
	@ViewInject(id = R.id.et_search)
	EditText searchInput;
	@ViewInject(id = R.id.lv_listview)
	private ListView historyListView;
	@ViewInject(id = R.id.lv_geo)
	private ListView geoListView;
	@ViewInject(id = R.id.txt_city)
	private TextView cityText;
	private LocationListAdapter geoAdapter;
	private EmptyView geoListHelper;
	private EmptyView historyListHelper;
	LocationListAdapter historyAdapter;

	@ViewInject(id = R.id.search_layout)
	private LinearLayout searchLayout;

	@ViewInject(id = R.id.mapsearch_layout)
	LinearLayout mapSearchLayout;

	@ViewInject(id = R.id.city_layout)
	LinearLayout cityLayout;

	@ViewInject(id = R.id.btn_map)
	private LinearLayout mapLayout;

	private PoiSearch poiSearch = null;
	/**
	 * Starts as the "Location" extra, or as app's current location when that extra is absent;
	 * request codes 60 and 70 replace it.
	 */
	SLocation currentLocation;

	private View.OnTouchListener touchListener = new LocationTouchListener(this);

	private TextWatcher textWatcher = new LocationSearchWatcher(this);
	private View.OnClickListener clickListener = new LocationClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new LocationItemClickListener(this);

	private LocationStateReceiver stateReceiver;

	/**
	 * Returns null for a null POI or for one without coordinates, so onGetPoiResult can drop it;
	 * the city is copied along with the address.
	 */
	private SLocation poiToLocation(PoiInfo poiInfo) {
		SLocation location = null;
		if (poiInfo != null) {
			location = new SLocation();
			location.setAddress(poiInfo.address);
			location.setCity(poiInfo.city);
			if (poiInfo.location != null) {
				location.setLatitude(poiInfo.location.latitude);
				location.setLongitude(poiInfo.location.longitude);
				location.setPoi(poiInfo.name);
			} else {
				location = null;
			}
		}
		return location;
	}

	/**
	 * An empty address stops with a toast. With checkContact set and both contact and phone empty,
	 * the contact dialog opens instead and its outcome returns through contactPickListener.
	 * Otherwise the location goes back as the "Location" extra with RESULT_OK. Example:
	 * checkContact true with contact and phone both empty opens the dialog; the same call with a
	 * phone set finishes at once.
	 */
	void confirmLocation(SLocation location, boolean checkContact) {
		if (MiscUtil.isEmpty(location.getAddress())) {
			showToast("地址错误，请重新选择");
		} else {
			if (checkContact) {
				if (MiscUtil.isEmpty(location.getContact()) && MiscUtil.isEmpty(location.getPhone())) {
					getContactPicker().showLocation("确定地址", location, locationType);
				} else {
					Intent intent = new Intent();
					intent.putExtra("Location", location);
					setResult(Activity.RESULT_OK, intent);
					hideKeyboard(searchInput);
					finish();
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("Location", location);
				setResult(Activity.RESULT_OK, intent);
				hideKeyboard(searchInput);
				finish();
			}
		}
	}

	/**
	 * LOCATION_TYPE extra (default 0); it picks the title and is handed to the contact dialog.
	 */
	int locationType;
	/**
	 * History list whose index 0 holds the saved address and index 1 the current location, each
	 * replaced by a blank SLocation when unknown.
	 */
	List<SLocation> locations;

	/**
	 * Must run after initViews and after locationHistory is assigned, both of which onCreate does
	 * first.
	 */
	private void initData() {
		currentLocation = (SLocation) getIntent().getSerializableExtra("Location");
		locationType = getIntent().getIntExtra("LOCATION_TYPE", 0);
		if (currentLocation == null) {
			currentLocation = app.getCurrentLocation();
		}
		boolean usefulAddresses = getIntent().getBooleanExtra("UsefulAddresses", false);
		if (usefulAddresses) {
			mapLayout.setVisibility(View.GONE);
		}
		historyAdapter = new LocationListAdapter(this, !usefulAddresses);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(itemClickListener);
		attachKeyboardHider(historyListView);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		historyListHelper = new EmptyView(this);
		historyListHelper.attachTo(historyListView);

		// Both head slots are always filled, with blank SLocations as placeholders, so the
		// saved-address and current-location rows keep fixed positions.
		locations = locationHistory.getLocations();
		if (app.getMyAddress() != null) {
			locations.add(0, app.getMyAddress());
		} else {
			locations.add(0, new SLocation());
		}
		if (app.getCurrentLocation() != null) {
			locations.add(1, app.getCurrentLocation());
			String curCity = app.getCurrentLocation().getCity();
			// A trailing 市 is dropped for display, so "X市" shows as "X"; refreshCity sets the city
			// without this trimming.
			if (curCity.endsWith("市")) {
				curCity = curCity.substring(0, curCity.length() - 1);
			}
			cityText.setText(curCity);
		} else {
			locations.add(1, new SLocation());
			cityText.setText("未知");
		}
		historyAdapter.setLocations(locations);

		// A type other than the three constants leaves the title unchanged.
		switch (locationType) {
		case SLocation.LOCATION_START:
			setTitleText("起始地点");
			break;
		case SLocation.LOCATION_MIDD:
			setTitleText("经过地点");
			break;
		case SLocation.LOCATION_END:
			setTitleText("目的地点");
			break;
		}
		geoListView.setOnItemClickListener(itemClickListener);
		geoAdapter = new LocationListAdapter(this, false);
		geoListView.setAdapter(geoAdapter);
		geoListHelper = new EmptyView(this);
		geoListHelper.attachTo(geoListView);
	}

	/**
	 * Does nothing for an empty keyword or when no current location is known. The city comes from
	 * filterCity first, then from the current location.
	 */
	protected void searchLocation() {
		String keyword = searchInput.getText().toString();
		if (!MiscUtil.isEmpty(keyword) && app.getCurrentLocation() != null) {
			PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
			if (filterCity != null) {
				poiCitySearchOption.city(filterCity.getName());
			} else if (app.getCurrentLocation() != null) {
				poiCitySearchOption.city(app.getCurrentLocation().getCity());
			} else {
				poiCitySearchOption.city("广州");
			}
			poiCitySearchOption.keyword(keyword);
			// Asks for at most 30 results per page.
			poiCitySearchOption.pageCapacity(30);
			poiSearch.searchInCity(poiCitySearchOption);
		}
	}

	// 刷新城市
	public void refreshCity(Intent intent) {
		historyAdapter.refreshNowLocation();
		if (app.getCurrentLocation() != null) {
			cityText.setText(app.getCurrentLocation().getCity());
		} else {
			cityText.setText("未知");
		}
	}

	/**
	 * True hides the title bar and shows the cancel button and the map-search row. False reverses
	 * this and also hides and clears the geo results and the search text, so leaving search mode
	 * discards the query.
	 */
	protected void setSearchMode(boolean searching) {
		if (searching) {
			titleLayout.setVisibility(View.GONE);
			searchLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			cancelButton.setVisibility(View.VISIBLE);
			mapSearchLayout.setVisibility(View.VISIBLE);
			mapSearchLayout.setOnClickListener(clickListener);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			searchLayout.setBackgroundColor(Color.TRANSPARENT);
			cancelButton.setVisibility(View.GONE);
			mapSearchLayout.setVisibility(View.GONE);
			geoListView.setVisibility(View.GONE);
			searchInput.setText("");
			hideKeyboard(searchInput);
			geoAdapter.clearLocations();
		}
	}

	private ContactDialog contactPicker;

	/**
	 * Built on first use; request code 1002 fills it only if it already exists.
	 */
	public ContactDialog getContactPicker() {
		if (contactPicker == null) {
			contactPicker = new ContactDialog(this, contactPickListener);
		}
		return contactPicker;
	}

	private ContactListener contactPickListener = new LocationResultCallback(this);

	/**
	 * Each request code is checked on its own. Code 60 reconfirms the returned location without
	 * the contact check, 70 returns it directly, and 120 refreshes the saved-address row. Code
	 * 1002 passes the picked LocalContacts to the dialog, and 200 stores the chosen city, shows it
	 * and searches again with it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 60 && resultCode == Activity.RESULT_OK) {
			currentLocation = (SLocation) data.getSerializableExtra("Location");
			confirmLocation(currentLocation, false);
		}
		if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
			currentLocation = (SLocation) data.getSerializableExtra("Location");
			Intent intent = new Intent();
			intent.putExtra("Location", currentLocation);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
			historyAdapter.refreshMineLocation();
		}
		if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			LocalContacts contact = (LocalContacts) data.getSerializableExtra("LocalContacts");
			if (contactPicker != null) {
				contactPicker.fillContact(contact);
			}
		}
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			filterCity = (City) data.getSerializableExtra("City");
			cityText.setText(filterCity.getName());
			searchLocation();
		}
	}

	@Override
	public void onBackPressed() {
		hideKeyboard(searchInput);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.location_layout);

		// region 获取Layout
		initViews();
		// endregion

		// region 增加事件监听
		menuText.setVisibility(View.GONE);
		searchInput.setOnTouchListener(touchListener);
		searchInput.addTextChangedListener(textWatcher);
		cancelButton.setOnClickListener(clickListener);
		locateLayout.setOnClickListener(clickListener);
		usefulAddressesLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		// endregion

		locationHistory = new DbLocationSource(this);
		// Registered for the action name exactly as written and unregistered in onDestroy; the two
		// calls must stay paired or the receiver stays registered after the activity is gone.
		stateReceiver = new LocationStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTTION_LOCATE_STATE");
		registerReceiver(stateReceiver, intentFilter);
		initData();
	}

	@Override
	protected void onDestroy() {
		// poiSearch is created only in initData, hence the null check.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// POIs without coordinates are dropped, and a null POI list empties the geo list; the geo
		// list is made visible only when a POI list arrives.
		geoListHelper.refresh();
		if (result.getAllPoi() != null) {
			List<SLocation> results = new ArrayList<SLocation>();
			for (PoiInfo poiInfo : result.getAllPoi()) {
				SLocation location = poiToLocation(poiInfo);
				if (location != null) {
					results.add(location);
				}
			}
			geoListView.setVisibility(View.VISIBLE);
			geoAdapter.setLocations(results);
			geoListHelper.showStatus("没有搜索到结果!", "");
		} else {
			geoAdapter.setLocations(new ArrayList<SLocation>());
			geoListHelper.showStatus("没有搜索到结果!", "");
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}
}
