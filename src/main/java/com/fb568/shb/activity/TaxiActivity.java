/*
 * Shows a waiting screen while a car is being called: a map zoomed to level 14 with its zoom
 * controls hidden, and a radar image spinning. onCreate sets the layout before initMap and
 * startRadarAnimation, since both use the view fields declared with ViewInject. A cancel tap is
 * handled by TaxiClickListener, which receives this activity.
 */
package com.fb568.shb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.fb568.shb.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class TaxiActivity extends CommonActivity {

	Animation radarAnimation;
	@ViewInject(id = R.id.radar_rotation)
	private ImageView radarImage;
	@ViewInject(id = R.id.mapview)
	private MapView mapView;
	@ViewInject(id = R.id.btn_cancel)
	private Button cancelButton;
	private BaiduMap baiduMap = null;

	private View.OnClickListener cancelClickListener = new TaxiClickListener(this);

	private void initMap() {
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mapView.showZoomControls(false);
		cancelButton.setOnClickListener(cancelClickListener);
	}

	/**
	 * The linear interpolator keeps the spin at a constant speed, so it does not slow down at the
	 * end of each turn.
	 */
	private void startRadarAnimation() {
		radarAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
		LinearInterpolator lin = new LinearInterpolator();
		radarAnimation.setInterpolator(lin);
		radarImage.startAnimation(radarAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_location);
		initViews();
		initMap();

		setTitleText("正在叫车");

		startRadarAnimation();
	}

	/**
	 * Stops the radar spin before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		radarImage.clearAnimation();
		super.onDestroy();
	}
}
