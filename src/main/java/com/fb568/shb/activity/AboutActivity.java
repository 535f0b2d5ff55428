/*
 * Shows the installed version and a menu whose rows check the server for a newer version, open
 * information pages, or call customer service. onCreate wires every row to onClick. The service
 * row runs checkUpdate, and its reply reaches onResponse, which records the update flags on the
 * application object and passes any newer version to a VersionDialog built on first use.
 * showVersionInfo reads one of those flags to show or hide the new-version marker, so the marker
 * follows the last check.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.IConfig;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.WeekNames;
import com.fb568.shb.dialog.VersionDialog;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.response.Version;
import com.fb568.shb.response.VersionResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class AboutActivity extends CommonActivity implements View.OnClickListener, ResponseListener {
	@ViewInject(id=R.id.service_layout)
	private LinearLayout serviceLayout;
	@ViewInject(id=R.id.intr_layout)
	private LinearLayout introLayout;
	@ViewInject(id=R.id.question_layout)
	private LinearLayout questionLayout;
	@ViewInject(id=R.id.call_layout)
	private LinearLayout callLayout;
	@ViewInject(id=R.id.tv_version)
	private TextView versionText;
	@ViewInject(id = R.id.tv_policy)
	private TextView policyText;
	@ViewInject(id=R.id.version_tips)
	private ImageView versionTipsIcon;
	/**
	 * Created on the first update reply that carries a version, then reused for later replies.
	 */
	VersionDialog versionDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initViews();
		
		setTitleText("关于送货宝");
		menuText.setVisibility(View.GONE);
		
		serviceLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		policyText.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		
		showVersionInfo();
	}

	private void showVersionInfo(){
		// If reading the version info throws, this stays empty and the label reads just "V".
		String version="";
		try{
			VersionResult vInfo=MiscUtil.getVersionInfo(this);
			version=vInfo.getIllustrate();
		}catch(Exception versionE){
			versionE.printStackTrace();
		}
		
		// The test-build prefix is used only when the base address text contains "app/api/".
		if("http://app.shipper.example/api/".contains("app/api/")){
			versionText.setText("测试版V"+version);
		}else{
			versionText.setText("V"+version);
		}
		
		if(app.isSpVersion()){
			versionTipsIcon.setVisibility(View.VISIBLE);
		}else{
			versionTipsIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null version skips both steps below, so the dialog is neither created nor shown.
	 */
	private void showVersionUpdate(Version version){
		/*
		 * 当存在新版本更新时,弹出一个更新窗口,供用户选择
		 */
		if(null!=version&&versionDialog==null){
			versionDialog=new VersionDialog(this);
			
		}
		if(null!=version){
			versionDialog.showVersion(version);
		}
	}

	private void checkUpdate(){
		AjaxParams params=new AjaxParams();
		String version="";
		try{
			VersionResult vInfo=MiscUtil.getVersionInfo(this);
			version=vInfo.getIllustrate();
			// The installed version is sent as "v"; if reading it throws, no request is sent at
			// all.
			params.put("v", version);
			ApiRequest request=new ApiRequest(this,this);
			request.requestWithLoading("http://app.shipper.example/api/update", params, true, "正在检查版本...", 3);
		}catch(Exception versionE){
			versionE.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(int state, String content, int reqCode) {
		// Status 0 is treated as "an update exists". Any other status, or a reply that does not
		// parse, ends in the up-to-date toast and clears both flags. reqCode is not checked
		// because this screen sends only this one request.
		VersionResult result=JsonUtil.fromJson(content, VersionResult.class);
		if(result!=null&&result.getStatus()==0){
			// Event 17 goes out on the shared bus before the flags are set, so subscribers learn
			// of the update.
			BusProvider.getBus().post(new Item(17));
			app.setSpVersionDialog(true);
			app.setSpVersion(true);
			showVersionUpdate(result.getResults());
		}else{
			showToast("当前版本已经是最新！");
			app.setSpVersionDialog(false);
			app.setSpVersion(false);
		}
	}

	@Override
	public void onClick(View view) {
		if(view==serviceLayout){
			checkUpdate();
		}
		
		if(view==introLayout){
			// The page choice is written to a shared static field, not the intent, so it must be
			// set before the activity starts; each row writes a different value (5, 8, 2).
			WeekNames.systemPageType=5;
			startActivity(new Intent(this, SystemActivity.class));
		}
		
		if(view==questionLayout){
			WeekNames.systemPageType=8;
			startActivity(new Intent(this, SystemActivity.class));
		}
		if(view == policyText) {
			WeekNames.systemPageType=2;
			startActivity(new Intent(this, SystemActivity.class));
		}
		
		if(view==callLayout){
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ IConfig.customerServicePhone));
			startActivity(intent);
		}
	}
	
	
}
