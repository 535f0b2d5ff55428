/*
 * Lets the user search places by keyword with the Baidu POI search and save one as their address
 * on the server. onCreate wires the views, creates the shared ApiRequest and, when a token exists
 * but no address is cached on app, fetches the saved one. Search results arrive asynchronously in
 * onGetPoiResult and fill the PoiAdapter. Tapping the menu text posts selectedLocation. onResponse
 * uses the flag passed with each request (1 for the save, 2 for the fetch) to decide whether to
 * cache the address and finish or only display it.
 */
package com.fb568.shb.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.adapter.PoiAdapter;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.MyAddressResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyView;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class AddressActivity extends CommonActivity implements View.OnClickListener, OnGetPoiSearchResultListener,
		ResponseListener {
	/**
	 * Location that the menu tap submits; this class never assigns it, so it stays null until set
	 * from elsewhere in the package, and while null the tap sends nothing.
	 */
	SLocation selectedLocation;
	private PoiSearch poiSearch = null;
	private AdapterView.OnItemClickListener itemClickListener = new AddressPoiItemClickListener(this);
	@ViewInject(id = R.id.iv_clear)
	ImageView clearButton;
	@ViewInject(id = R.id.btn_search)
	Button searchButton;
	@ViewInject(id = R.id.ed_phone)
	private EditText searchInput;
	private TextWatcher textWatcher = new AddressInputWatcher(this);
	@ViewInject(id = R.id.listView)
	private ListView resultListView;
	private PoiAdapter adapter;
	@ViewInject(id = R.id.txtPoi)
	private TextView poiText;
	@ViewInject(id = R.id.txtLocation)
	private TextView addressText;

	/**
	 * Fetches only when a token exists and nothing is cached, so a cached address is never
	 * replaced here; the reply reaches onResponse with flag 2.
	 */
	private void loadSavedAddress() {
		if (!MiscUtil.isEmpty(app.getToken()) && app.getMyAddress() == null) {
			AjaxParams params = new AjaxParams();
			ApiRequest http = new ApiRequest(this, this);
			http.request("http://app.example/api/address/index", params, 2);
		}
	}

	/**
	 * Copies coordinates, the POI name as poi and the address; city is left unset and
	 * poiInfo.location is read without a null check.
	 */
	SLocation poiToLocation(PoiInfo poiInfo) {
		SLocation location = new SLocation(poiInfo.location.latitude, poiInfo.location.longitude);
		location.setPoi(poiInfo.name);
		location.setAddress(poiInfo.address);

		return location;
	}

	private EmptyView statusView;

	/**
	 * Without a POI name the name line is hidden and the address is the main text in opaque black
	 * (0xFF000000); with one, the name is shown and the address dims to grey 0xFF888888 as a
	 * subtitle.
	 */
	void showAddress(SLocation location) {
		if (MiscUtil.isEmpty(location.getPoi())) {
			poiText.setVisibility(View.GONE);
			addressText.setTextColor(0xFF000000);
		} else {
			poiText.setVisibility(View.VISIBLE);
			poiText.setText(location.getPoi());
			addressText.setTextColor(0xFF888888);
		}
		addressText.setText(location.getAddress());
	}

	/**
	 * Needs initViews to have run first, because it uses menuText and the injected views.
	 */
	private void initView() {
		this.setTitleText("我的地址");

		clearButton.setOnClickListener(this);
		menuText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(textWatcher);
		// A cached address is shown at once; when none is cached, loadSavedAddress runs and the
		// flag 2 reply fills the display later.
		if (app.getMyAddress() != null) {
			showAddress(app.getMyAddress());
		}
		adapter = new PoiAdapter(this);
		resultListView.setOnItemClickListener(itemClickListener);
		resultListView.setAdapter(adapter);
		statusView = new EmptyView(this);
		statusView.attachTo(resultListView);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	public void onResponse(int status, String json, int flag) {
		// status 1 is taken as success; any other status shows a toast for both flags.
		if (status == 1) {
			// Flag 1 is the save from onClick: server status 0 caches the submitted location on
			// app, returns RESULT_OK and closes the screen.
			if (flag == 1) {
				BaseResult result = JsonUtil.fromJson(json, BaseResult.class);
				if (result != null && result.getStatus() == 0) {
					app.setMyAddress(selectedLocation);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					showToast("请求失败,请稍后再试!");
				}
			} else if (flag == 2) {
				MyAddressResult result = JsonUtil.fromJson(json, MyAddressResult.class);
				if (result != null && result.getStatus() == 0) {
					SLocation loc = result.getSLocation();
					if (loc != null) {
						app.setMyAddress(loc);
						showAddress(loc);
					}
				}
			}
		} else {
			showToast("处理失败，请稍后再试!");
		}
	}

	/**
	 * The city comes from the current location, falling back to a fixed city when none is known.
	 */
	protected void searchPoi(String keyword) {
		// Old results are cleared and a searching message is shown before the asynchronous search;
		// an empty trimmed keyword is still sent.
		resultListView.setVisibility(View.VISIBLE);
		adapter.clear();
		statusView.showStatus("正在搜索，请稍后...", "");
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		if (app.getCurrentLocation() != null) {
			poiCitySearchOption.city(app.getCurrentLocation().getCity());
		} else {
			poiCitySearchOption.city("广州");
		}
		poiCitySearchOption.keyword(keyword);
		poiCitySearchOption.pageCapacity(30);
		poiSearch.searchInCity(poiCitySearchOption);
		hideKeyboard(searchInput);
	}

	@Override
	public void onClick(View v) {
		// Three independent checks compare the view by equals against each field, so only the
		// matching branch runs.
		if (v.equals(clearButton)) {
			searchInput.setText("");
		}
		if (v.equals(searchButton)) {
			String keyword = searchInput.getText().toString().trim();
			searchPoi(keyword);
		}
		if (v.equals(menuText)) {
			hideKeyboard(searchInput);
			// The point field carries SLocation.toResString(), and flag 1 makes onResponse treat
			// the reply as a save.
			if (selectedLocation != null) {
				AjaxParams params = new AjaxParams();
				params.put("address_title", selectedLocation.getPoi());
				params.put("city", selectedLocation.getCity());
				params.put("address", selectedLocation.getAddress());
				params.put("point", selectedLocation.toResString());
				httpClient.requestWithLoading("http://app.example/api/address/edit", params, true, "正在处理，请稍后", 1);
			}
		}
	}

	/**
	 * Created in onCreate after initView has already registered the click listeners.
	 */
	private ApiRequest httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.address_layout);
		initViews();
		initView();
		httpClient = new ApiRequest(this, this);
		loadSavedAddress();
	}

	@Override
	protected void onDestroy() {
		// Releases the PoiSearch created in initView before the superclass teardown.
		poiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Replaces the searching message set in searchPoi with a no-results message passed as the
		// second argument.
		adapter.setPois(result.getAllPoi());
		statusView.showStatus("", "没有搜索到结果，请重新搜索");
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}
}
