/*
 * Shows one driver passed in the intent, loads that driver's vehicles from the server, and lets
 * the user follow or unfollow the driver. The follow state comes from the local store, not the
 * intent. Each successful toggle updates the store and tracks the net change in changeState.
 * onBackPressed turns that state into the result_key the fleet list reads: 1 followed, 2 removed,
 * 3 details only refreshed.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.VehicleAdapter;
import com.fb568.shb.db.DriverDao;
import com.fb568.shb.db.VehicleDao;
import com.fb568.shb.dialog.TipsDialog;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.response.VehcilesInfosResult;
import com.fb568.shb.response.Vehicle;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.widget.ListLinearLayout;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class DriveinfoActivity extends CommonActivity implements ResponseListener {

	@ViewInject(id=R.id.txt_name)
	private TextView nameText;
	@ViewInject(id=R.id.ratingBar1)
	private RatingBar ratingBar;
	@ViewInject(id=R.id.txt_phone)
	private TextView phoneText;
	@ViewInject(id=R.id.ly_vehciles)
	private ListLinearLayout vehicleList;
	private VehicleAdapter vehicleAdapter;
	@ViewInject(id=R.id.btn_remove)
	Button removeButton;
	@ViewInject(id=R.id.btn_keep)
	Button keepButton;
	private DriverDao driverStore;
	
	@ViewInject(id=R.id.ly_mobile)
	LinearLayout mobileLayout;
	
	/**
	 * Request codes that let onResponse tell the vehicle query apart from the follow toggle.
	 */
	final private int infoRequestCode=24;
	final int keepRequestCode=25;
	
	DriverInfo driver;
	
	private int changeState=0;
	//change state:0无变化,1增加,2移除.
	private boolean changed=false;
	private View.OnClickListener clickListener=new DriveinfoClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driveinfo_layout);
		initViews();
		
		menuText.setVisibility(View.GONE);
		driverStore=new VehicleDao(this);
		bindDriver();
		loadVehicles();
		
	}

	private void bindDriver(){
		removeButton.setOnClickListener(clickListener);
		keepButton.setOnClickListener(clickListener);
		// The DriverInfo extra is required; without it the next line throws.
		driver=(DriverInfo)getIntent().getSerializableExtra("DriverInfo");
		setTitleText(driver.getName());
		nameText.setText(driver.getName());
		phoneText.setText(driver.getMobile());
		
		// Level is halved for the rating bar, so level 7 shows 3.5 stars.
		float rating=((float)driver.getLevel())/2;
		ratingBar.setRating(rating);
		
		// The locally stored follow flag replaces whatever value the intent carried.
		int keep=driverStore.getKeep(driver.getMember_id());
		driver.setKeep(keep);
		updateButtons();
		mobileLayout.setOnClickListener(clickListener);
	}
	
	private void showVehicles(List<Vehicle> vehicles){
		vehicleAdapter=new VehicleAdapter(this, vehicles);
		vehicleList.setAdapter(vehicleAdapter);
		
		if(vehicles!=null&&vehicles.size()>0){
			// The first vehicle's plate becomes the driver's plate and is written back to the
			// store; an empty or missing list clears it to "".
			driver.setPlate_num(vehicles.get(0).getPlate_num());
			driverStore.updateDriver(driver);
		}else{
			driver.setPlate_num("");
			driverStore.updateDriver(driver);
		}
		// Set after any successful vehicle load, even when nothing changed, so back returns code 3
		// when the follow state is unchanged.
		changed=true;
	}
	
	private void updateButtons(){
		// Only one button is enabled at a time: remove when the driver is followed, keep when not.
		if(driver.getKeep()>0){
			removeButton.setEnabled(true);
			keepButton.setEnabled(false);
		}else{
			removeButton.setEnabled(false);
			keepButton.setEnabled(true);
		}
	}
	
	final void toggleKeep(){
		// Unfollowing asks for confirmation first; following sends the add request at once under
		// keepRequestCode.
		if(driver.getKeep()!=0){
			DriveinfoCancelCallback callback=new DriveinfoCancelCallback(this);
			new TipsDialog(this,callback).showMessage("提示", "确定要将该司机从车队中移除吗？");
		}else{
			ApiRequest request=new ApiRequest(DriveinfoActivity.this, DriveinfoActivity.this);
			AjaxParams params=new AjaxParams();
			params.put("provider_id", driver.getMember_id());
			request.requestWithLoading("http://app.shipper.example/api/provider/add",params,true,"正在处理，请稍后",keepRequestCode);
		}
	}
	
	private void loadVehicles(){
		AjaxParams params=new AjaxParams();
		params.put("provider_id", driver.getMember_id());
		ApiRequest request=new ApiRequest(this,this);
		request.requestWithLoading("http://app.shipper.example/api/provider/info", params, false, "", infoRequestCode);
	}

	@Override
	public void onResponse(int responseCode, String content, int reqCode) {
		if(reqCode==infoRequestCode){
			VehcilesInfosResult result=JsonUtil.fromJson(content, VehcilesInfosResult.class);
			if(result!=null&&result.getStatus()==0){
				showVehicles(result.getResults());
			}else{
				if(result!=null){
					showToast(result.getMessage());
				}else{
					showToast("查询失败,请稍后再试!");
				}
			}
		}
		if(reqCode==keepRequestCode){
			BaseResult result=JsonUtil.fromJson(content, BaseResult.class);
			if(result!=null&&result.getStatus()==0){
				int keep=driver.getKeep();
				// keep 1 becomes 0 and any other value becomes 1, while the local keep still holds
				// the old value for the branch below.
				driver.setKeep(keep==1?0:1);
				//调整车辆列表
				if(keep==0){
					//将未关注的车添加到列表中去
					if(driverStore.insertDriver(driver)){
						// Following after an earlier removal cancels it out, so remove then re-add
						// goes from 2 back to 0; otherwise the state records 1.
						if(changeState==2){
							changeState=0;
						}else{
							changeState=1;
						}
					}
					// This result has no result_key; onBackPressed replaces it whenever
					// changeState or changed is set.
					Intent intent=new Intent();
					intent.putExtra("DriverInfo", driver);
					setResult(RESULT_OK, intent);
				}else{
					//将车辆从列表中移除
					if(driverStore.deleteDriver(driver.getMember_id())){
						// Mirrors the add case: a removal after an add returns changeState to 0.
						if(changeState==1){
							changeState=0;
						}else{
							changeState=2;
						}
						Intent intent=new Intent();
						intent.putExtra("DriverInfo", driver);
						setResult(RESULT_OK, intent);
					}
				}
				updateButtons();
			}else{
				if(result!=null){
					showToast(result.getMessage());
				}else{
					showToast("处理失败,请稍后再试!");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// For example, a remove alone returns result_key 2 with no driver, while an add returns 1
		// with the driver, which the list appends. With no net change but vehicles loaded, 3
		// carries the updated fields; otherwise any result set in onResponse stands.
		if(changeState>0){
			Intent intent=new Intent();
			intent.putExtra("result_key", changeState);
			if(changeState==1){
				intent.putExtra("DriverInfo", driver);
			}
			setResult(RESULT_OK, intent);
		}else if(changed){
			Intent intent=new Intent();
			intent.putExtra("result_key", 3);
			intent.putExtra("DriverInfo", driver);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	
}
