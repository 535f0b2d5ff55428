/*
 * Shows the user's saved addresses together with a header for the current location. The list comes
 * from a local MapLocationSource loaded in batches of 10, and the screen is kept in sync with a
 * server through ApiRequest. Every server reply arrives in onResponse, keyed by request type: 1
 * adds the location returned to onActivityResult under request code 110, 2 deletes the location
 * passed to deleteAddress, and 3 downloads all addresses and stores them. selectedLocation carries
 * the location between sending an add or delete request and handling its reply, so a second
 * request overwrites the first. The helper listeners are built with this fragment and use its
 * package-private fields.
 */
package com.fb568.shb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.adapter.AddressAdapter;
import com.fb568.shb.db.DbMapLocationSource;
import com.fb568.shb.db.MapLocationSource;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.Address;
import com.fb568.shb.response.AddressResult;
import com.fb568.shb.response.AllAddressResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyClickListener;
import com.fb568.shb.widget.EmptyView;
import com.fb568.shb.widget.LoadMoreFooter;
import com.fb568.shb.widget.OnLoadMoreListener;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class UserAddressFragment extends BaseFragment implements ResponseListener {
	private TextView myLocationView;
	private TextView locationTitleView;
	LinearLayout menuLayout;
	private SwipeMenuListView listView;
	EmptyView emptyView;
	/**
	 * The location whose add or delete request is in progress; onResponse reads it for types 1 and
	 * 2.
	 */
	private SLocation selectedLocation;
	
	LinearLayout searchLayout;
	ImageButton searchButton;
	ImageButton addButton;
	EditText searchEdit;
	ImageView clearView;
	Button cancelButton;
	LinearLayout addressLayout;
	private View rootView;
	
	/**
	 * These listeners are field initialisers, so they exist before initViews wires them.
	 */
	private EmptyClickListener emptyClickListener = new AddressEmptyClickListener(this);
	List<SLocation> locations;
	MapLocationSource addressService;
	LoadMoreFooter loadMoreFooter;
	
	
	AddressAdapter addressAdapter;
	GeoPanel searchPanel;
	
	private SwipeMenuCreator menuCreator = new SwipeMenuBuilder(this);
	private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeItemClickListener(this);
	private SwipeMenuListView.OnRefreshListener refreshListener = new AddressRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this);
	private View.OnClickListener clickListener = new AddressClickListener(this);
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);
	
	
	/**
	 * The header is left unchanged when no address is known.
	 */
	private  void refreshList()
	{
        if (app.getMyAddress()!=null) {
        myLocationView.setText(app.getMyAddress().getAddress());
        locationTitleView.setText(app.getMyAddress().getPoi());
        }
        app.getCurrentLocation();
        // Loads the first batch of saved locations; the footer then compares the adapter count
        // with the stored total, for example 10 shown of 25, to decide whether more can be loaded.
        locations = addressService.queryLocations(10, 0);	
        addressAdapter.setLocations(locations);
        int totalSize = addressService.count();
        loadMoreFooter.setCounts(addressAdapter.getCount(), totalSize);
        // The swipe menu creator and handler are attached again on every refresh.
        listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(menuItemClickListener);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView, because initViews and refreshList use both objects.
		addressService = new DbMapLocationSource(getActivity());
		addressAdapter = new AddressAdapter(getActivity());
	}	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.usersaddress_fragment, null);
		initActionBar(rootView, "常用地址");
		initViews(rootView);
		// Needs the views from initViews, so it runs after them.
		refreshList();
		return rootView;
	}
	


    int dpToPx(int dp) {
        // Converts dp to pixels with the display density and truncates; 16 dp at density 2 gives
        // 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
	
	/**
	 * Requests the full address list as request type 3, with no loading dialog; the reply is
	 * stored through saveAddresses.
	 */
	final void fetchAddresses()
	{
		AjaxParams params = new AjaxParams();
		ApiRequest req = new ApiRequest(getActivity(),this);	
		params.put("get", "1");
		req.request("http://app.cargo.example/api/address/index", params, 3);
	}
	
	
	
	private void initViews(View view) {
		addressLayout = (LinearLayout)view.findViewById(R.id.addr_layout);
		locationTitleView = (TextView)view.findViewById(R.id.txt_locationtitle);
		myLocationView = (TextView) view.findViewById(R.id.txt_mylocation);
		addressLayout.setOnClickListener(clickListener);
		menuLayout = (LinearLayout)view.findViewById(R.id.menu_layout);
		searchButton = (ImageButton)view.findViewById(R.id.actionbar_search);
		addButton = (ImageButton)view.findViewById(R.id.actionbar_add);
		searchLayout = (LinearLayout)view.findViewById(R.id.search_layout);
		searchEdit = (EditText)view.findViewById(R.id.ed_search);
		clearView = (ImageView)view.findViewById(R.id.iv_clear);
		cancelButton = (Button)view.findViewById(R.id.actionbar_cancel);
		searchButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		clearView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(searchWatcher);
        // GeoPanel is given both this fragment and the inflated root view.
        searchPanel = new GeoPanel(this, view);
        
		
		listView = (SwipeMenuListView)view.findViewById(R.id.lv_contact_follow);
		listView.setAdapter(addressAdapter);
        emptyView = new EmptyView(getActivity());
        // The empty view and the footer are attached after the adapter is set.
        emptyView.attachTo(listView);
        listView.setPullRefreshEnable(true);
        emptyView.showStatus("没有发现常用地址","登陆帐号后同步云端地址数据");
        emptyView.setOnEmptyClickListener(emptyClickListener);
		listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(refreshListener);    
        loadMoreFooter = new LoadMoreFooter(getActivity());
        loadMoreFooter.attachTo(listView);
        loadMoreFooter.setOnLoadMoreListener(loadMoreListener);
        // The footer starts hidden; refreshList later sets its counts.
        loadMoreFooter.hide();
	}
	
    @Override
    public void onResume() {
     super.onResume();	
     // The hint's second line is kept only while no account is set and blanked once one exists.
     if (MiscUtil.isEmpty(app.getAccount())) {
       emptyView.showStatus("没有发现常用地址","登陆帐号后同步云端地址数据");
     }else {
    	 emptyView.showStatus("没有发现常用地址","");
     }
    }
	 

	@Override
	public void onResponse(int code, String response,int requestType) {
		// The pull-to-refresh indicator is stopped first, whatever the request type and result.
		listView.stopRefresh();
		// Code 1 is the only transport success; any other code shows one generic toast for every
		// request type.
		if (code==1)
		{
			if (requestType==1 || requestType==2) {
			  AddressResult result = JsonUtil.fromJson(response, AddressResult.class);
			  // Status 0 means the server accepted an add or a delete.
			  if (result !=null && result.getStatus()==0) {
				  if (requestType==1) {			  
				      // The server id is copied in before the local save, so deleteAddress can
				      // later send it as address_id.
				      selectedLocation.setsId(result.getResult().getId());
				      // The list is updated only if the database write succeeds, so the screen
				      // never shows a row that was not stored.
				      if(addressService.saveLocation(selectedLocation))
				      {
				        addressAdapter.prependLocation(selectedLocation);
				        listView.setSelection(0);
				      }			 
				  }
				  if (requestType==2) {
					if(addressService.deleteLocation(selectedLocation))
					{
					   // A removal also waits for the server reply and then for the local delete
					   // to succeed.
					   addressAdapter.removeLocation(selectedLocation);
					}
				  }
			  }else {
					// A parse failure gives a null result, which falls back to a fixed toast.
					if (result !=null)
					{
					  this.showToast(result.getMessage());
					}else {
					  this.showToast("请求失败,请稍后再试!");	
					}		    
			  }
			}
			if (requestType==3) {
			  AllAddressResult result = JsonUtil.fromJson(response,AllAddressResult.class);
			  if (result!=null && result.getStatus()==0)
			  {
				List<Address> addresses =  result.getResults();
				if (addresses!=null && addresses.size()>0) {
				   // Only a non-empty list is written and reloaded; an empty reply leaves the
				   // local data unchanged.
				   addressService.saveAddresses(addresses,true);
				   refreshList();
				}
				// The empty view is refreshed on every type 3 outcome, whether it succeeds or
				// fails.
				emptyView.refresh();
			  }else {
				if(result!=null)
				{
				this.showToast(result.getMessage());
				emptyView.refresh();
				}else {
				emptyView.refresh();					
				}
			  }
			}
		}else {
			this.showToast("处理失败，请稍后再试!");
		}
	}


	@Override
	protected void initActionBar(View rootView, String title) {
		actionbarBack = (LinearLayout) rootView
				.findViewById(R.id.actionbar_back);
        // 隐藏返回键
        actionbarBack.setVisibility(View.INVISIBLE);
        int btnsize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16,getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = actionbarBack.getLayoutParams();
        layoutParams.width = btnsize;
        actionbarBack.setLayoutParams(layoutParams);        
		actionbarTitle = (TextView) rootView.findViewById(R.id.actionbar_title);
		setTitle(title);
	}	
	
	/**
	 * The location is removed locally only after the server confirms, in onResponse type 2.
	 */
	protected void deleteAddress(SLocation location)
	{
	   selectedLocation = location;
	   AjaxParams params = new AjaxParams();
	   // Sends the server id stored on the location, not its local record.
	   params.put("address_id",String.valueOf(selectedLocation.getsId()));
	   ApiRequest req = new ApiRequest(getActivity(),this);
	   req.requestWithLoading("http://app.cargo.example/api/address/del", params, true, "正在处理，请稍后", 2);		
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// When request 120 returns OK, the header shows the app's address, or the current location
    	// if no address is set.
    	if (requestCode==120 && resultCode==Activity.RESULT_OK)
    	{
    		if (app.getMyAddress() != null) {
            myLocationView.setText(app.getMyAddress().getAddress());
    		}else {
    			if (app.getCurrentLocation()!=null) {
    			  myLocationView.setText(app.getCurrentLocation().getAddress());
    			}
    		}
    	}
    	// A request 110 that returns OK must carry a SLocation under "Location"; its title, city,
    	// address and point string are sent as request type 1.
    	if (requestCode==110 && resultCode==Activity.RESULT_OK)
    	{
    	  //处理读取到的地址后的操作，比如提交到服务器
    	  selectedLocation = (SLocation) data.getSerializableExtra("Location");
    	  AjaxParams params = new AjaxParams();
    	  params.put("address_title", selectedLocation.getPoi());
    	  params.put("city",selectedLocation.getCity());
    	  params.put("address",selectedLocation.getAddress());
    	  params.put("point", selectedLocation.toResString());
    	  ApiRequest req = new ApiRequest(getActivity(),this);
    	  req.requestWithLoading("http://app.cargo.example/api/address/edit", params, true, "正在处理，请稍后", 1);
    	}
    }	
}
