/*
 * Lets the user pick a point on a Baidu map. The screen centres on a passed-in or app-wide
 * location, reverse-geocodes that centre and runs a nearby cloud search, or it runs a city keyword
 * POI search from the search box. Both kinds of result reach PoiListAdapter as PoiInfo lists,
 * through onCloudSearchResult and onGetPoiResult. onCreate creates the map, PoiSearch, GeoCoder,
 * CloudSearch and the broadcast receiver before initView runs, and onDestroy releases them. Touch,
 * click, map-load, geocode and pre-draw events go to separate listener classes that hold this
 * activity and use its package-visible members.
 */
package com.fb568.shb.activity.map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fb568.shb.R;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.adapter.PoiListAdapter;
import com.fb568.shb.data.City;
import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.dialog.ContactDialog;
import com.fb568.shb.dialog.ContactListener;
import com.fb568.shb.map.CloudLocation;
import com.fb568.shb.map.CloudSearch;
import com.fb568.shb.map.CloudSearch.OnCloudSearchListener;
import com.fb568.shb.map.CloudSearchResult;
import com.fb568.shb.map.SLocation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class MapLocationActivity extends CommonActivity implements OnGetPoiSearchResultListener, OnCloudSearchListener {
	
	/**
	 * Read from the LOCATION_TYPE extra in initView; a missing extra gives 0, which selects the
	 * plain point icons.
	 */
	int locationType;// 1 = From, 2 = Middle point, 3 = Destination
	
	private ContactDialog contactPicker;
	
	private SLocation currentLocation;

	private SupportMapFragment mapFragment;
	private BaiduMap baiduMap = null;
	private PoiSearch poiSearch = null;
	private CloudSearch cloudSearch;
	private GeoCoder geoCoder = null;
	
	private MapStateReceiver locateReceiver;
	
	/**
	 * Created by the first showPoiMarker call and only moved after that, so this activity adds at
	 * most one orange POI marker.
	 */
	private Marker pointMarker;
	@ViewInject(id = R.id.btn_back)
    ImageButton backButton;
	@ViewInject(id = R.id.btn_search)
	Button searchButton;
	@ViewInject(id = R.id.et_search)
	EditText searchInput;
	
	@ViewInject(id = R.id.lv_listview)
	private ListView resultList;
	PoiListAdapter resultAdapter;
	
	@ViewInject(id = R.id.iv2_from) ImageView pinIcon;
	@ViewInject(id = R.id.iv_type)
	private ImageView typeIcon;

	@ViewInject(id = R.id.txt_city)
	private TextView cityText;

	@ViewInject(id = R.id.city_layout) LinearLayout cityLayout;
	private City selectedCity;

	int pinScreenX;
	int pinScreenY;
	
	/**
	 * Both bitmaps are created with the activity and recycled in onDestroy, so they must not be
	 * used after that.
	 */
	private BitmapDescriptor orangeMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.point_orange);
	private BitmapDescriptor blueMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.point_blue);
	
	private OnGetGeoCoderResultListener geoCoderListener = new MapGeoCodeListener(this);
	
	private View.OnClickListener adapterClickListener = new MapPoiClickListener(this);
	private ContactListener contactListener = new MapResultCallback(this);

	/**
	 * Refreshed from the map each time showCurrentLocation runs; it is null until then.
	 */
	Projection projection;

	private OnMapTouchListener mapTouchListener = new MapTouchListener(this);
	OnMapLoadedCallback mapLoadedCallback = new MapLoadedListener(this);
	private View.OnClickListener clickListener = new MapLocationClickListener(this);
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new MapPoiItemClickListener(this);
	
	/**
	 * newLatLng changes only the centre, so the current zoom level is kept while the map pans.
	 */
	private void animateMapTo(final double lat, final double lon){
		MapStatusUpdate mu = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lon));
		baiduMap.animateMapStatus(mu);
	}
	
	/**
	 * Copies the POI's coordinates, its name as the POI field, and its address; info.location must
	 * be non-null or this throws a NullPointerException.
	 */
	SLocation toLocation(PoiInfo info){
		SLocation loc = new SLocation(info.location.latitude, info.location.longitude);
		loc.setPoi(info.name);
		loc.setAddress(info.address);
		return loc;
	}
	
	/**
	 * Search the address text from form location
	 */
	private void reverseGeocode(LatLng location){
		// The address text arrives asynchronously in geoCoderListener, which onCreate registers on
		// geoCoder.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
	}
	
	/**
	 * Binds the result list to its adapter and resolves the starting location, using the Location
	 * extra first and the app's current location second. It then picks the pin and type icons from
	 * LOCATION_TYPE.
	 */
	private void initView(){
		resultList.setOnItemClickListener(this.itemClickListener);
		resultAdapter = new PoiListAdapter(this);
		resultAdapter.setClickListener(adapterClickListener);
		resultList.setAdapter(resultAdapter);
		
		currentLocation = (SLocation) getIntent().getSerializableExtra("Location");
		if(currentLocation == null){
			currentLocation = app.getCurrentLocation();
		}
		
		if(currentLocation != null){
			String city = currentLocation.getCity();
			// Drops one trailing 市 for display, so "广州市" is shown as "广州".
			if(city.endsWith("市")){
				city = city.substring(0, city.length() - 1);
			}
			cityText.setText(city);
		}else{
			// With no location at all, the activity starts TransportService with action code 21
			// and shows 未知 as the city until something else updates it.
			Intent intent = new Intent(this, TransportService.class);
			intent.putExtra("ACTTION_INTENTSS", 21);
			startService(intent);
			cityText.setText("未知");
		}
		
		this.locationType = getIntent().getIntExtra("LOCATION_TYPE", 0);
		switch(locationType){
			case SLocation.LOCATION_START:
				pinIcon.setImageResource(R.drawable.point_from);
				typeIcon.setImageResource(R.drawable.point_from);
				break;
			case SLocation.LOCATION_MIDD:
				pinIcon.setImageResource(R.drawable.point_jing1);
				typeIcon.setImageResource(R.drawable.point_jing1);
				break;
			case SLocation.LOCATION_END:
				pinIcon.setImageResource(R.drawable.point_to);
				typeIcon.setImageResource(R.drawable.point_to);
				break;
			default:
				pinIcon.setImageResource(R.drawable.point);
				typeIcon.setImageResource(R.drawable.point);
				break;
		}
	}
	
	/************************************ Search POI ***********************************/
	final void searchPoi(String keyword){
		// Clears the list first, so old results are not shown while this search is pending.
		resultAdapter.resetPois();
		PoiCitySearchOption option = new PoiCitySearchOption();
		if(this.selectedCity != null){
			option.city(this.selectedCity.getName());
		}else if(app.getCurrentLocation() != null){
			option.city(app.getCurrentLocation().getCity());
		}else{
			option.city("广州");
		}
		option.keyword(keyword);
		option.pageCapacity(30);
		poiSearch.searchInCity(option);
		this.hideKeyboard(this.searchInput);
	}
	
	/**
	 * Moves the pin up by 15 px over 300 ms and then back. The second setRepeatCount(1) replaces
	 * the earlier -1, so with REVERSE mode the pin makes exactly one trip up and one trip down.
	 */
	final void startBounceAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0,0, 0, -15);
        animation.setDuration(300);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        pinIcon.setAnimation(animation);
        animation.start();
    }
	
	/**
	 * Does nothing without a currentLocation. Otherwise it pans to the location, adds a fixed blue
	 * marker there and runs searchNearby around it, and each call adds another blue overlay.
	 */
	final void showCurrentLocation(){
		if(currentLocation != null){
			animateMapTo(currentLocation.getLatitude(), currentLocation.getLongitude());
			LatLng center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
			
			projection = baiduMap.getProjection();
			MarkerOptions options = new MarkerOptions().position(center).icon(blueMarkerIcon).zIndex(9).draggable(false).anchor(0.5f, 0.7f);
			baiduMap.addOverlay(options);
			searchNearby(center);
		}
	}
	/**
	 * Created on first use with contactListener, so onActivityResult can only fill a contact into
	 * a dialog that was opened earlier.
	 */
	public ContactDialog getContactPicker(){
		if(contactPicker == null){
			contactPicker = new ContactDialog(this, contactListener);
		}
		return contactPicker;
	}
	
	/**
	 * Resolves currentLocation again in the same order as initView and re-centres the map. Any
	 * exception is caught and ignored, leaving the screen as it was.
	 */
	public void reloadLocation(Intent intent){
		try{
			currentLocation = (SLocation) getIntent().getSerializableExtra("Location");
			if(currentLocation == null){
				currentLocation = app.getCurrentLocation();
			}
			showCurrentLocation();
		}catch(Exception ex){
		}
	}
	
	/************************ nearby search ********************************/
	protected void searchNearby(LatLng center) {
		resultAdapter.resetPois();
		reverseGeocode(center);
		
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.radius(10000);
		nearbySearchOption.location(center);

		resultAdapter.setCurrentLocation(center);
		String keyword = this.searchInput.getText().toString();
		cloudSearch.onLocationSearch(center, keyword);
	}

	/**
	 * Skips POIs without coordinates. The first call creates a draggable orange marker; later
	 * calls move it and close any open info window. In both cases the map then pans to the POI.
	 */
	protected void showPoiMarker(PoiInfo poi) {
		if (poi.location != null) {
			if(pointMarker == null){
				MarkerOptions options = new MarkerOptions().position(poi.location).icon(orangeMarkerIcon).zIndex(9).draggable(true).anchor(0.5f, 0.7f);
		        pointMarker = (Marker) baiduMap.addOverlay(options);
			}else{
				pointMarker.setPosition(poi.location);
				baiduMap.hideInfoWindow();
			}
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poi.location);
			baiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1002 returns a picked contact, which is forwarded only if the contact dialog
		// already exists.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			LocalContacts contact = (LocalContacts) data.getSerializableExtra("LocalContacts");
			if(contactPicker != null){
				contactPicker.fillContact(contact);
			}
		}
		// Request 20 returns a City from the city picker. It is kept for later keyword searches,
		// shown in the city label, panned to and bounced at, and a nearby search runs at its
		// coordinates.
		if (requestCode == 20 && resultCode == RESULT_OK) {
			selectedCity = (City) data.getSerializableExtra("City");
			cityText.setText(selectedCity.getName());
			animateMapTo(selectedCity.getLatitude(), selectedCity.getLongitude());
			startBounceAnimation();
			searchNearby(new LatLng(selectedCity.getLatitude(), selectedCity.getLongitude()));
		}
	}

	@Override
	public void onBackPressed() {
		this.hideKeyboard(searchInput);
		super.onBackPressed();
	}
	
	/**
	 * Converts each CloudLocation into a PoiInfo with its address, lat/lng and name. The error
	 * code is not checked: a null or empty result replaces the list with an empty one, so old
	 * results are always cleared.
	 */
	@Override
	public void onCloudSearchResult(CloudSearchResult result, int error) {
		if(result != null && result.getResults() != null && result.getResults().size() > 0){
			List<PoiInfo> pois = new ArrayList<PoiInfo>();
			for(CloudLocation poi : result.getResults()){
				PoiInfo info = new PoiInfo();
				info.address = poi.getAddress();
				info.location = new LatLng(poi.getLocation().getLat(), poi.getLocation().getLng());
				info.name = poi.getName();
				pois.add(info);
			}
			resultAdapter.setPois(pois);
		}else{
			resultAdapter.setPois(new ArrayList<PoiInfo>());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_location);
		
		// Uses the shared CloudSearch instance and initialises it with this activity.
		cloudSearch = CloudSearch.getInsatnce();
		cloudSearch.init(this);
		
		locateReceiver = new MapStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTTION_LOCATE_STATE");
		// Listens for ACTTION_LOCATE_STATE broadcasts; onDestroy unregisters the receiver.
		this.registerReceiver(locateReceiver, filter);
		
		mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
		baiduMap = mapFragment.getBaiduMap();
		baiduMap.setMyLocationEnabled(true);
		// Starts at zoom level 14 with zoom buttons hidden; later pans keep that zoom.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mapFragment.getMapView().showZoomControls(false);
		baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
		
		poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        cityLayout.setOnClickListener(clickListener);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        
        // Attaches a pre-draw listener to the pin icon, handled by MapPreDrawListener.
        pinIcon.getViewTreeObserver().addOnPreDrawListener(new MapPreDrawListener(this));
        
        // Runs last because it needs the injected views and the adapter click listener. The
        // currentLocation it sets is what showCurrentLocation later centres on.
        initView();
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, before the superclass tears down the activity.
		this.unregisterReceiver(locateReceiver);
		super.onDestroy();
		
		blueMarkerIcon.recycle();
		orangeMarkerIcon.recycle();
		poiSearch.destroy();
		cloudSearch.destroy();
		geoCoder.destroy();
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Any error leaves the list empty, because searchPoi already cleared it before searching.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> pois = result.getAllPoi();
			resultAdapter.setPois(pois);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
