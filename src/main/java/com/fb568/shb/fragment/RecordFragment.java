/*
 * Shows the user's order records under four filter tabs, reading pages of ten from a local store
 * and syncing with the server. onResume and tab clicks reload page one through loadData.
 * Pull-to-refresh, the empty view and a load-more that finds nothing locally all call fetchPage.
 * Its response is saved on RecordDataThread and reloaded through RecordHandler. pageNumber and
 * currentTab are shared with the helper classes, and a per-tab total kept in preferences drives
 * the footer.
 */
package com.fb568.shb.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.activity.RecordinfoActivity;
import com.fb568.shb.activity.ReorderActivity;
import com.fb568.shb.adapter.RecordAdapter;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.OrderRecordSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.response.OrderResultinfo;
import com.fb568.shb.response.PharseOrderInfoResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.fb568.shb.widget.EmptyClickListener;
import com.fb568.shb.widget.EmptyView;
import com.fb568.shb.widget.LoadMoreFooter;
import com.fb568.shb.widget.OnLoadMoreListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class RecordFragment extends BaseFragment implements AdapterView.OnItemClickListener,SwipeMenuListView.OnRefreshListener,ResponseListener{
	private View rootView;
	private SwipeMenuListView listView;
	// each tab uses its own request code, 513..516
	private final int requestCode=513;
	/**
	 * Index i is the tab number, used as currentTab, as the request-code offset and as the type
	 * sent to the server.
	 */
	final int[] tabTextIds=new int[]{R.id.txt_tab1,R.id.txt_tab2,R.id.txt_tab3,R.id.txt_tab4};
	private final int[] tabViewIds=new int[]{R.id.view_tab1,R.id.view_tab2,R.id.view_tab3,R.id.view_tab4};
	TextView[] tabTexts=new TextView[tabTextIds.length];
	View[] tabViews=new View[tabTextIds.length];
	int currentTab=0;
	RecordAdapter adapter;
	OrderRecordSource repository;
	private Prefs preferences;
	private LoadMoreFooter loadMoreFooter;
	EmptyView emptyView;
	/**
	 * Page one replaces the list; later pages append.
	 */
	int pageNumber=1;
	/**
	 * UI更新
	 */
	@SuppressLint("HandlerLeak")
	Handler handler;
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	private com.baoyz.swipemenulistview.SwipeMenuCreator menuCreator=new RecordMenuCreator(this);
	private SwipeMenuListView.OnMenuItemClickListener menuItemListener=new RecordMenuItemListener(this);
	private OnLoadMoreListener loadMoreListener=new RecordLoadMoreListener(this);
	private EmptyClickListener emptyClickListener=new RecordEmptyClickListener(this);
	private RecordDataThread dataThread;
	private long lastClickTime=0;
	private void startDataThread(List<OrderResultinfo> orders, int requestType) {
		dataThread=new RecordDataThread(this, orders, requestType);
		dataThread.start();
	}
	
	
	/**
	 * Runs from onCreate, so the store, handler and preferences exist before any view callback.
	 * The bus registration is undone in onDestroy.
	 */
	private void initServices() {
		repository=new RecordDaoImpl(getActivity());
		BusProvider.getBus().register(this);
		handler=new RecordHandler(this);
		preferences=new Prefs(getActivity());
	}
	
	/**
	 * A fetchNumber of 0 hides the footer. When the row count is a nonzero multiple of ten, a
	 * stored total shows counts and a missing total disables load-more. Otherwise only tab 0 shows
	 * counts: for example, 23 rows with a stored 40 shows 23 of 40, while other tabs hide the
	 * footer.
	 */
	private void updateFooter(int fetchNumber){
		emptyView.refresh();
		if(fetchNumber==0)
			loadMoreFooter.hide();
		else if(adapter.getCount()>0&&adapter.getCount()%10==0){
			int totalCount=getPreferenceSum();
			if(totalCount>0)
				loadMoreFooter.setCounts(adapter.getCount(), totalCount);
			else
				loadMoreFooter.setLoadMoreEnabled(false);
		}else{
			int totalCount=getPreferenceSum();
			if(totalCount>0&&currentTab==0)
				loadMoreFooter.setCounts(adapter.getCount(), totalCount);
			else
				loadMoreFooter.hide();
		}	
	}
	
	private void openRecord(RecordInfo item){
		// ignore repeated clicks within 250 ms
		if (lastClickTime>0&&System.currentTimeMillis()-lastClickTime<=250)
            return;
		lastClickTime=System.currentTimeMillis();
		repository.updateNotice(item.getServiceId(),0);//更新为已读
		item.setHanderNotice(0);
		updateOrderTip();
		Intent intent=new Intent(getActivity(),RecordinfoActivity.class);
		intent.putExtra("RecordInfo", item);
		startActivityForResult(intent, 10);
	}
	
	/**
	 * Truncates to whole pixels, so 100dp at density 1.5 gives 150.
	 */
	int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
   }
	private void initListView(View view){
		listView = (SwipeMenuListView) view.findViewById(R.id.pulllistView);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		adapter=new RecordAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(menuItemListener);
		listView.setOnRefreshListener(this);
		emptyView = new EmptyView(getActivity());
		emptyView.attachTo(listView);
		emptyView.setOnEmptyClickListener(emptyClickListener);
		loadMoreFooter=new LoadMoreFooter(getActivity());
		loadMoreFooter.attachTo(listView);
	    loadMoreFooter.setOnLoadMoreListener(loadMoreListener);
	    // The tag holds the tab index that TabClickListener reads back.
	    for(int i=0;i<tabTextIds.length;i++){
	    	tabTexts[i]=(TextView) view.findViewById(tabTextIds[i]);
	    	tabTexts[i].setOnClickListener(tabClickListener);
	    	tabTexts[i].setTag(i);
	    	tabViews[i]=view.findViewById(tabViewIds[i]);
	    }
	}
	/**
	 * Returns the server total stored under the account plus the tab's request code, or 0 if none
	 * was saved.
	 */
	private int getPreferenceSum() {
		int requestCode=RecordFragment.this.requestCode+currentTab;
		return preferences.getInt("preferences_sum" + app.getAccount() + requestCode, 0);
	}
	/**
	 * Only with an account; the host must be MainActivity, and the tip shows when the store's
	 * count is above zero.
	 */
	private void updateOrderTip() {
		if (!MiscUtil.isEmpty(app.getAccount())) {
			int unReadCount=repository.count();
			((MainActivity)getActivity()).setOrderTipVisible(unReadCount>0);
		}
	}
	/**
	 * The request code 513 plus the tab lets onResponse store the total under that tab's key.
	 */
	private void fetchPage(){
		AjaxParams params=new AjaxParams();
		ApiRequest api=new ApiRequest(getActivity(), this);
		params.put("page", String.valueOf(pageNumber));
		params.put("type", String.valueOf(currentTab));
		api.request("http://api.example/api/order", params, requestCode+currentTab);
	}
	
	/**
	 * 下拉刷新加载
	 */
	@Override
	public void onRefresh() {
		pageNumber=1;
		fetchPage();
	}


	@Override
	public void onResponse(int respCode, String respData, int source) {
		switch(source){
		case 513:
		case 514:
		case 515:
		case 516:
			listView.stopRefresh();
			if(respCode==1){
				PharseOrderInfoResult result=JsonUtil.fromJson(respData,PharseOrderInfoResult.class);
				if(result!=null&&result.getStatus()==0){
					preferences.putBoolean("Ps_RECORD_REFRESH"+app.getAccount(),true);
					if(result.getResults().getTotal()>0)
					{
						preferences.putInt("preferences_sum" + app.getAccount()+source,result.getResults().getTotal());
						startDataThread(result.getResults().getRows(), source);
					}
					else
					{
						updateFooter(1);
					}
				}else{
					if(result!=null){
						String message=result.getMessage();
						showToast(message);
						updateFooter(1);
					}else
						updateFooter(1);
				}
			}else{
				showToastRes(R.string.to_server_failed);
				updateFooter(1);
			}
			break;
		
		}	
	}
	/***
	 * 再次运输
	 */
	protected void openReorder(RecordInfo item){
		Intent intent=new Intent(getActivity(),ReorderActivity.class);		
		// Changes the passed item in place before sending it on.
		item.setLoadTime(-1);
		item.setScore(-1);
		intent.putExtra("RecordInfo", item);
		startActivity(intent);
	}
	
	/**
	 * Reads up to ten records for the current tab, skipping the rows already shown unless on page
	 * one. Without an account the list is cleared. A full read of ten advances pageNumber. When a
	 * load-more past page one finds nothing locally, the server is asked instead; otherwise the
	 * footer, empty text and order tip refresh.
	 */
	public void loadData(boolean isLoadMore){
		
		if(app==null)
			return;
		int skip=0;
		if(pageNumber==1)
			skip=0;
		else
			skip=adapter.getCount();
		List<RecordInfo> data = null;
		if(!MiscUtil.isEmpty(app.getAccount())){
			if(currentTab==0)
			{
				data=repository.queryByKey(app.getAccount(), skip, 10);
				int totalCount=repository.countByKey(app.getAccount());
				// Raises the stored tab-0 total to the local count, so a stored 30 becomes 42 when
				// there are 42 local rows.
				if(getPreferenceSum()<totalCount)
				{
					int requestCode=RecordFragment.this.requestCode+currentTab;
					preferences.putInt("preferences_sum" + app.getAccount()+requestCode,totalCount);
				}
			}
			else if(currentTab==1)
			{
				data=repository.queryPending(app.getAccount(), skip, 10);
				repository.countPending(app.getAccount());
			}
			else if(currentTab==2)
			{
				data=repository.queryRecords(app.getAccount(),RecordInfo.STATUS_SUCCESS,skip,10);
				repository.countMatching(app.getAccount(),RecordInfo.STATUS_SUCCESS);
			}
			else if(currentTab==3)
			{
				data=repository.queryRecords(app.getAccount(),RecordInfo.STATUS_CANCEL,skip,10);
				repository.countMatching(app.getAccount(),RecordInfo.STATUS_CANCEL);
			}
		}else
			data = new ArrayList<RecordInfo>();
		if(pageNumber==1){
			adapter.setRecords(data);
		}else{
			if(data.size()>0)
				adapter.addRecords(data);
		}
		if(data.size()>=10)
			pageNumber++;
		if(pageNumber>1&&isLoadMore&&data.isEmpty())
		{
			fetchPage();
		}
		else
		{
			updateFooter(data.size());
			if (!MiscUtil.isEmpty(app.getAccount()))
				emptyView.showStatus("没有发现您的订单,点击可以进数据同步.","");
			else
				emptyView.showStatus("没有发现您的订单","登陆帐号后同步云端订单数据");
			updateOrderTip();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initServices();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.record_fragment, null);
		initActionBar(rootView, "订单列表");
		initListView(rootView);
		pageNumber=1;
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		BusProvider.getBus().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordInfo item=(RecordInfo) parent.getAdapter().getItem(position);
		openRecord(item);
	}

	@Subscribe
	public void onRecordChanged(Item item) {
		// Only code 16 is handled; the row matching the label gets the event's count as its
		// status.
		if (item.getCode() == 16) {
			Log.d("Event","RecordFragment>>OrderId:"+item.getLabel());
			adapter.updateStatus(item.getLabel(), item.getCount());
		}
	}
		
	
	
	@Override
	public void onResume() {
		// Page one always reloads from the store, and the server fetch follows only for an account
		// whose sync flag is still false.
		super.onResume();
		pageNumber=1;
		boolean synced=true;
		if(!MiscUtil.isEmpty(app.getAccount()))
			synced=preferences.getBoolean("Ps_RECORD_REFRESH"+app.getAccount(), false);
		loadData(false);
		if(!synced)
			fetchPage();
	}	
}
