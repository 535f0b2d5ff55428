/*
 * Searches drivers by keyword and lists the matches. search() switches the screen to a loading
 * state and sends the keyword as the "wd" parameter, tagged with searchRequestCode. onResponse
 * accepts only responses carrying that tag, parses the body into DriverSearchResult and passes the
 * driver list, or null on any failure, to showResults. showResults hides the loading view and
 * refills the shared adapter. resultAdapter and listStatusView are created in onCreate, so both
 * methods depend on onCreate having run first.
 */
package com.fb568.shb.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.DriverListAdapter;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.response.DriverSearchResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class DriverAddActivity extends CommonActivity implements ResponseListener {

	@ViewInject(id = R.id.ed_search)
	EditText searchEdit;
	@ViewInject(id = R.id.iv_clear)
	ImageView clearImage;
	@ViewInject(id=R.id.btn_next)
	Button nextButton;
	@ViewInject(id=R.id.ly_loading)
	private LinearLayout loadingLayout;
	@ViewInject(id=R.id.lv_listview)
	private ListView listView;
	
	private DriverListAdapter resultAdapter;
	private EmptyView listStatusView;
	/**
	 * The tag passed with the request and compared in onResponse, so responses from other sources
	 * are ignored.
	 */
	private final int searchRequestCode=34;
	private TextWatcher searchTextWatcher = new DriverAddTextWatcher(this);
	private View.OnClickListener clickListener = new DriverAddClickListener(this);
	/**
	 * clickListener is shared by nextButton and clearImage.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DriverAddItemClickListener(this);
	
	final void search()
	{
		final String keyWord = searchEdit.getText().toString();
		
		// When MiscUtil.isEmpty reports the keyword empty, nothing happens: no request is sent and
		// the current list stays on screen.
		if(!MiscUtil.isEmpty(keyWord))
		{
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// Clears the status text while loading so no stale result message shows under the
			// spinner.
			listStatusView.showStatus("", "");
			hideKeyboard(searchEdit);
			AjaxParams params = new AjaxParams();
			params.put("wd", keyWord);
			new ApiRequest(this, this).request("http://api.service.example/api/provider/seach", params, searchRequestCode);
		}
	}
	
	private void showResults(List<DriverInfo> driverInfos)
	{
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (driverInfos != null) {
			resultAdapter.setDrivers(driverInfos);
		}
		else
		{
			// A null result becomes an empty list, so the adapter never gets null and the previous
			// matches are cleared.
			resultAdapter.setDrivers(new ArrayList<DriverInfo>());
		}
		// The same message is set after every result, including non-empty ones.
		listStatusView.showStatus("没搜索到结果", "");
	}
	
	@Override
	public void onResponse(int code, String rawResult, int source) {
		// The code argument is not read; success depends only on the parsed status field being 0.
		if(source==searchRequestCode)
		{
			DriverSearchResult result=JsonUtil.fromJson(rawResult, DriverSearchResult.class);
			
			// A body that cannot be parsed, a non-zero status or null results all reach
			// showResults(null), which shows an empty list.
			if(result!=null)
			{
				if(result.getStatus()==0)
				{
					if(result.getResults()!=null)
					{
						showResults(result.getResults());
					}
					else
					{
						showResults(null);
					}
				}
				else
				{
					//error
					showResults(null);
				}
			}
			else
			{
				//error
				showResults(null);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driveradd_layout);
		// The views must be set up before menuText and the injected views below are used.
		initViews();
		menuText.setVisibility(View.GONE);
		setTitleText("司机搜索");
		
		resultAdapter = new DriverListAdapter(this);
		listView.setAdapter(resultAdapter);
		
		listStatusView = new EmptyView(this);
		listStatusView.attachTo(listView);
		
		listView.setOnItemClickListener(itemClickListener);
		attachKeyboardHider(listView);
		
		nextButton.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(searchTextWatcher);
		clearImage.setOnClickListener(clickListener);
	}
}
