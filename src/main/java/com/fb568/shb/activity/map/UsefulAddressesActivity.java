/*
 * Lists the user's saved addresses. onCreate loads the first 10 from a local database source into
 * AddressAdapter, with a load-more footer and an empty-state view, and adds a swipe delete menu
 * when LocationType is 0. Adding opens MapLocationActivity with request 10 and sends the picked
 * location to the address edit endpoint; deleting sends the address id to the delete endpoint.
 * Both requests go through addressRequester, which is built with requestCallback, and are tagged 1
 * and 2. Search, paging, row taps and text changes are handled by helper classes that hold this
 * activity and read its package-visible fields.
 */
package com.fb568.shb.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.account.SmsRegsitActivity;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.adapter.AddressAdapter;
import com.fb568.shb.db.DbMapLocationSource;
import com.fb568.shb.db.MapLocationSource;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyView;
import com.fb568.shb.widget.LoadMoreFooter;
import com.fb568.shb.widget.OnLoadMoreListener;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class UsefulAddressesActivity extends CommonActivity implements View.OnClickListener{
    
    @ViewInject(id = R.id.actionbar_back)
    private LinearLayout backButton;
    
    @ViewInject(id = R.id.menu_layout)
    LinearLayout menuLayout;
    
    @ViewInject(id = R.id.actionbar_search)
    private ImageButton searchButton;
    
    @ViewInject(id = R.id.actionbar_add)
    private ImageButton addButton;
    
    @ViewInject(id = R.id.search_layout)
    LinearLayout searchLayout;
    
    @ViewInject(id = R.id.ed_search)
    EditText searchInput;
    
    @ViewInject(id = R.id.iv_clear)
    ImageView clearButton;
    
    @ViewInject(id = R.id.actionbar_cancel)
    private Button cancelButton;
    
    @ViewInject(id = R.id.lv_contact_follow)
    private SwipeMenuListView addressList;
    private EmptyView emptyStateView;
    
    LoadMoreFooter pagingLoader;
    AddressAdapter addressAdapter;
    
    GeoSearchPanel searchController;
    private ApiRequest addressRequester;
    
    /**
     * Holds the first page read from addressStore in onCreate.
     */
    List<SLocation> addresses;
    MapLocationSource addressStore;
    
    /**
     * Read from the LocationType extra; only 0 turns on the swipe delete menu.
     */
    int locationType = 0;

    /**
     * Set by both deleteAddress and the add result, so it always holds the address of the latest
     * request sent.
     */
    SLocation selectedLocation;
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new AddressMenuItemListener(this);
    
    private OnLoadMoreListener pagingListener = new AddressLoadMoreListener(this);

    private SwipeMenuCreator menuCreator = new AddressSwipeMenuCreator(this);
	
	AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this);

	private TextWatcher searchTextWatcher = new AddressSearchWatcher(this);

	private ResponseListener requestCallback = new AddressUpdateCallback(this);
	
	/**
	 * Hides the keyboard, returns the address as the Location extra with RESULT_OK, and closes
	 * this screen.
	 */
	void returnSelected(SLocation address){
		this.hideKeyboard(searchInput);
		Intent intent = new Intent();
		intent.putExtra("Location", address);
		setResult(RESULT_OK, intent);
		finish();
	}

    /**
     * Converts density-independent pixels to pixels for this screen. For example, 90 dp at a
     * density of 2.0 gives 180 px, and the cast truncates any fraction.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    
    /**
     * Sends the address's server id as address_id, shows a loading message and tags the request 2.
     */
    protected void deleteAddress(SLocation address) {
    	selectedLocation = address;
    	AjaxParams params = new AjaxParams();
    	params.put("address_id", String.valueOf(selectedLocation.getsId()));
    	addressRequester.requestWithLoading("http://app.example/api/address/del", params, true, "正在处理，请稍后", 2);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 10 comes from the add button. The chosen place's POI title, city, address and
        // point string are sent together, tagged 1.
        if (requestCode == 10 && resultCode == RESULT_OK) {
			selectedLocation = (SLocation) data.getSerializableExtra("Location");
			AjaxParams params = new AjaxParams();
			params.put("address_title", selectedLocation.getPoi());
			params.put("city", selectedLocation.getCity());
			params.put("address", selectedLocation.getAddress());
			params.put("point", selectedLocation.toResString());
			addressRequester.requestWithLoading("http://app.example/api/address/edit", params, true, "正在处理，请稍后", 1);

		}
	}

	/**
	 * The checks are independent ifs, but a view matches at most one of them, so each click runs
	 * one branch.
	 */
	@Override
	public void onClick(View v) {
		if(v == backButton){
			onBackPressed();
		}
		if(v == searchButton){
			menuLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchController.show();
		}
		if(v == clearButton){
			searchInput.setText("");
		}
		
		if(v == addButton){
			// Without a login token the user is sent to SMS registration instead of the map
			// picker.
			if(MiscUtil.isEmpty(app.getToken())){
				startActivity(new Intent(this, SmsRegsitActivity.class));
			}else{
				Intent intent = new Intent(this, MapLocationActivity.class);
				intent.putExtra("UsefulAddresses", true);
				startActivityForResult(intent, 10);
			}
		}
		if(v == cancelButton){
			menuLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			searchController.hide();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersaddress_layout);
		
		searchController = new GeoSearchPanel(this);
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addButton.setVisibility(View.GONE);
		addButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this.searchTextWatcher );
		app.getCurrentLocation();
		addressStore = new DbMapLocationSource(this);
		addressAdapter = new AddressAdapter(this);
		addressList.setAdapter(addressAdapter);
		
		emptyStateView = new EmptyView(this);
		emptyStateView.attachTo(addressList);
		emptyStateView.showStatus("没有发现常用地址", "登陆帐号后同步云端地址数据");

		pagingLoader = new LoadMoreFooter(this);
		pagingLoader.attachTo(addressList);
		pagingLoader.setOnLoadMoreListener(pagingListener);
    	pagingLoader.hide();
    	
		// Loads up to 10 addresses from offset 0 and gives the footer both counts. For example,
		// with 25 stored addresses the footer is told 10 of 25.
		addresses = addressStore.queryLocations(10, 0);
		addressAdapter.setLocations(addresses);
		int total = addressStore.count();
		pagingLoader.setCounts(addressAdapter.getCount(), total);
		
		locationType = getIntent().getIntExtra("LocationType", 0);
		addressList.setOnItemClickListener(this.itemClickListener);
		
		// In other modes, row taps still work but the delete menu is not added.
		if(locationType == 0){
			addressList.setMenuCreator(menuCreator);
			addressList.setOnMenuItemClickListener(menuItemClickListener);
		}
		
		
		// Created last. deleteAddress and onActivityResult depend on it, and they only run after
		// onCreate.
		addressRequester = new ApiRequest(this, requestCallback);
	}

	/**
	 * The empty-state hint is refreshed on each resume, so the prompt to log in disappears once a
	 * token exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(MiscUtil.isEmpty(app.getToken())){
			emptyStateView.showStatus("没有发现常用地址", "登陆帐号后同步云端地址数据");
		}else{
			emptyStateView.showStatus("没有发现常用地址", "");
		}
	}
}
