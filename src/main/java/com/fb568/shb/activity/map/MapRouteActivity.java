/*
 * Shows an order's driving route on a Baidu map. onCreate reads the RecordInfo from the "order"
 * extra, sets up the map and registers RouteMapLoadedListener and RoutePlanResultListener.
 * planRoute sends the order's first location as the start, the last as the end and any in between
 * as pass-by points to a driving search, whose result goes to routeResultListener. baiduMap,
 * routeOverlay, loadingCover and the listeners are package-visible.
 */
package com.fb568.shb.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.fb568.shb.R;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.map.SLocation;

import java.util.ArrayList;
import java.util.List;

public class MapRouteActivity extends CommonActivity {
	
	private SupportMapFragment mapFragment;
	RelativeLayout loadingCover;
	MapRouteOverlay routeOverlay = null;

	private RecordInfo orderInfo = null;
	
	BaiduMap baiduMap = null;
	/**
	 * Created when the activity is constructed and destroyed in onDestroy, so it is only usable
	 * between those two points.
	 */
	private RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
	
	OnMapLoadedCallback mapLoadedCallback = new RouteMapLoadedListener(this);
	OnGetRoutePlanResultListener routeResultListener = new RoutePlanResultListener(this);
	private BitmapDescriptor blueMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.point_blue);
	
	/**
	 * Sets up the inherited action-bar views, then hides the menu button and menu text this screen
	 * does not use.
	 */
	private void hideUnusedViews(){
		this.initViews();
		this.srcMenuButton.setVisibility(View.GONE);
		this.menuText.setVisibility(View.GONE);
	}
	
	/**
	 * Marks the app's current position in blue when it is known. The order needs at least one
	 * location; with exactly one, start and end are the same point.
	 */
	protected void planRoute(){
		if(app.getCurrentLocation() != null){
			LatLng center = new LatLng(app.getCurrentLocation().getLatitude(), app.getCurrentLocation().getLongitude());
			MarkerOptions options = new MarkerOptions().position(center).icon(blueMarkerIcon).zIndex(9).draggable(false).anchor(0.5f, 0.7f);
			baiduMap.addOverlay(options);
		}
		List<SLocation> locs = orderInfo.getmLocationLists();
		SLocation first = locs.get(0);
		LatLng start = new LatLng(first.getLatitude(), first.getLongitude());
		PlanNode stNode = PlanNode.withLocation(start);
		
		SLocation last = locs.get(locs.size() - 1);
		LatLng end = new LatLng(last.getLatitude(), last.getLongitude());
		PlanNode enNode = PlanNode.withLocation(end);
		
		List<PlanNode> nodes = null;
		// Only orders with more than two locations get pass-by nodes, kept in order. For example,
		// 4 locations give start locs[0], pass-by locs[1] and locs[2], and end locs[3].
		if(locs.size() > 2){
			nodes = new ArrayList<PlanNode>();
			for(int i = 1; i < locs.size() - 1; i++){
				SLocation stop = locs.get(i);
				LatLng point = new LatLng(stop.getLatitude(), stop.getLongitude());
				PlanNode stopNode = PlanNode.withLocation(point);
				nodes.add(stopNode);
			}
		}
		DrivingRoutePlanOption option = new DrivingRoutePlanOption();
		if(nodes != null){
			option.from(stNode).passBy(nodes).to(enNode);
			// A toll of zero or less selects ECAR_FEE_FIRST; any positive toll leaves the policy
			// unset.
			if(orderInfo.getToll() <= 0){
				option.policy(DrivingPolicy.ECAR_FEE_FIRST);
			}
			routeSearch.drivingSearch(option);
		}else{
			option.from(stNode).to(enNode);
			if(orderInfo.getToll() <= 0){
				option.policy(DrivingPolicy.ECAR_FEE_FIRST);
			}
			routeSearch.drivingSearch(option);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maproute_layout);
		// planRoute reads this RecordInfo, so the order extra must be present.
		orderInfo = (RecordInfo) getIntent().getSerializableExtra("order");
		hideUnusedViews();
		mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
		baiduMap = mapFragment.getBaiduMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mapFragment.getMapView().showZoomControls(false);
		baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
		loadingCover = findViewById(R.id.rl_canvers);
		
		routeSearch.setOnGetRoutePlanResultListener(routeResultListener);
		setTitleText("地图路线");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		routeSearch.destroy();
		blueMarkerIcon.recycle();
	}
}
