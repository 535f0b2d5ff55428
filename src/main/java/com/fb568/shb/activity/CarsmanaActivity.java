/*
 * Manages the user's fleet of drivers: it lists them from a local store, refreshes them from the
 * server and toggles whether a driver is followed. onCreate shows the cached rows at once and
 * calls fetchDrivers only until a per-account preference records a successful fetch. The listener
 * helper objects receive this activity and reach package-visible members such as selectedDriver
 * and toggleFavorite. onResponse routes replies by request code: 10 for the list and 11 for the
 * follow toggle. Changes made on the driver detail screen come back through onActivityResult.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.DriverListAdapter;
import com.fb568.shb.db.DriverDao;
import com.fb568.shb.db.VehicleDao;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.response.DriverInfosResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.Prefs;
import com.fb568.shb.widget.EmptyClickListener;
import com.fb568.shb.widget.EmptyView;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CarsmanaActivity extends CommonActivity implements ResponseListener{
	@ViewInject(id = R.id.pulllistView)
	private SwipeMenuListView driverListView;
	
	DriverListAdapter driverAdapter;
	EmptyView emptyView;
	private DriverDao driverStore;
	private Prefs preferences;
	/**
	 * The driver the user last acted on; toggleFavorite and the result handling dereference it, so
	 * it must be set before either runs.
	 */
	DriverInfo selectedDriver;
	
	private View.OnClickListener addClickListener=new CarsmanaClickListener(this);
	private SwipeMenuListView.OnRefreshListener refreshListener=new CarsmanaRefreshListener(this);
	private SwipeMenuCreator menuCreator=new CarsmanaMenuCreator(this);
	private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener=new CarsmanaMenuItemClickListener(this);
	private EmptyClickListener emptyClickListener=new CarsmanaEmptyClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener=new CarsmanaItemLongClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new CarsmanaItemClickListener(this);
	
	/**
	 * Scales dp by the screen density, for example 60 dp at density 2.0 gives 120 px; the cast
	 * truncates any fraction.
	 */
	int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
	            displayMetrics);
	}

	private void loadDrivers(){
		// Local rows are shown first; each call also attaches a new EmptyView and reinstalls the
		// swipe menu and its click handler.
		List<DriverInfo> drivers=driverStore.listDrivers();
		driverAdapter.setDrivers(drivers);
		emptyView=new EmptyView(this);
		emptyView.attachTo(driverListView);
		emptyView.showStatus("没有发现车辆", "");
		emptyView.setOnEmptyClickListener(emptyClickListener);
		driverListView.setMenuCreator(menuCreator);
		driverListView.setOnMenuItemClickListener(menuItemClickListener);
	}
	
	final void toggleFavorite(){
		AjaxParams params=new AjaxParams();
		params.put("provider_id", selectedDriver.getMember_id());
		ApiRequest request=new ApiRequest(this,this);
		// keep 0 means not followed, so this sends "add"; any other value sends "cancel". Both use
		// request code 11, so one reply branch handles either.
		if(selectedDriver.getKeep()==0){
			request.requestWithLoading("http://app.shipper.example/api/provider/add",params,true,"正在处理，请稍后",11);
		}else{
			request.requestWithLoading("http://app.shipper.example/api/provider/cancel",params,true,"正在处理，请稍后",11);
		}
	}
	
	protected void fetchDrivers(){
		AjaxParams params=new AjaxParams();
		ApiRequest apiRequest=new ApiRequest(this, this);
		apiRequest.request("http://app.shipper.example/api/provider", params, 10);
	}
	@Override
	public void onResponse(int responseCode, String content, int reqCode) {
		switch(reqCode){
		case 10:
			// The refresh spinner and empty view are reset before parsing, so they stop even when
			// the reply fails.
			driverListView.stopRefresh();
			emptyView.refresh();
			DriverInfosResult result=JsonUtil.fromJson(content, DriverInfosResult.class);
			if(result!=null&&result.getStatus()==0){
				// Once a fetch succeeds, this flag stops onCreate from fetching again for this
				// account.
				preferences.putBoolean("Preferences_PHRASE"+app.getAccount(), true);
				List<DriverInfo> infos=result.getResults();
				// An empty or missing list leaves both the adapter and the local store as they
				// were.
				if(infos!=null&&infos.size()>0){
					driverAdapter.setDrivers(infos);
					driverStore.saveDrivers(infos, true);
				}
			}else{
				if(result!=null){
					showToast(result.getMessage());
				}else{
					showToastResource(R.string.to_server_failed);
				}
			}
			break;
		case 11:
			BaseResult keepResult=JsonUtil.fromJson(content, BaseResult.class);
			if(keepResult!=null&&keepResult.getStatus()==0){
				int keep=selectedDriver.getKeep();
				// Flips the follow flag: 1 becomes 0 and any other value becomes 1.
				selectedDriver.setKeep(keep==1?0:1);
				// The row leaves the list only when the local store reports deleting that member
				// id.
				if(driverStore.deleteDriver(selectedDriver.getMember_id())){
					driverAdapter.removeDriver(selectedDriver);
				}
			}else{
				if(keepResult!=null){
					showToast(keepResult.getMessage());
				}else{
					showToastResource(R.string.to_server_failed);
				}
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// result_key codes come from DriveinfoActivity: 1 added, 2 removed, 3 details changed.
		if(requestCode==101&&resultCode==RESULT_OK){
			// A missing extra yields -1, which matches none of the cases below, so nothing
			// changes.
			int resultKey = data.getIntExtra("result_key", -1);
			if(resultKey==2){
				driverAdapter.removeDriver(selectedDriver);
			}
			if(resultKey==1){
				DriverInfo dInfo=(DriverInfo)data.getSerializableExtra("DriverInfo");
				driverAdapter.addDriver(dInfo);
			}
			if(resultKey==3){
				DriverInfo dInfo=(DriverInfo)data.getSerializableExtra("DriverInfo");
				// The edited fields are copied onto selectedDriver in place, and the list is then
				// redrawn.
				selectedDriver.setLevel(dInfo.getLevel());
				selectedDriver.setPlate_num(dInfo.getPlate_num());
				selectedDriver.setName(dInfo.getName());
				driverAdapter.notifyDataSetChanged();
			}
		}
		// Request 102 reloads from the local store whatever the result code is.
		if(requestCode==102){
			loadDrivers();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cars_layout);
		initViews();
		
		setTitleText("我的车队");
		srcMenuButton.setImageResource(R.drawable.white_plus);
		srcMenuButton.setVisibility(View.VISIBLE);
		srcMenuButton.setOnClickListener(addClickListener);
		driverListView.setPullRefreshEnable(true);
		driverListView.setOnItemClickListener(itemClickListener);
		driverListView.setOnItemLongClickListener(itemLongClickListener);
		driverListView.setOnRefreshListener(refreshListener);
		menuText.setVisibility(View.GONE);
		
		driverAdapter=new DriverListAdapter(this);
		driverListView.setAdapter(driverAdapter);
		driverStore=new VehicleDao(this);
		loadDrivers();
		
		preferences=new Prefs(this);
		// The key joins a fixed prefix with the account, so each account does its own first server
		// fetch.
		if(!preferences.getBoolean("Preferences_PHRASE"+app.getAccount(), false)){
			fetchDrivers();
		}
	}
	
	
	
	
}
