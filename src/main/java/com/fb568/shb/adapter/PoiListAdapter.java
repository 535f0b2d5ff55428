/*
 * Lists map search POIs behind a fixed current-position entry at index 0. A sentinel entry with
 * uid "100223" marks a loading row, drawn with a progress layout. getItemViewType and getView both
 * test that uid to choose the layout. resetPois rebuilds the list as current entry then loading
 * row. setPois puts the current entry before the new results, and re-adds the loading row, flagged
 * as no results, when the search returned none. Only the row at selectedIndex shows its next
 * button, whose tag is that row's PoiInfo.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter
{

	private List<PoiInfo> pois;

	private View.OnClickListener clickListener;
	private Activity activity;
	/**
	 * The same object stays at index 0 across resets and new results; setCurrentAddress and
	 * setCurrentLocation fill its address and location.
	 */
	private PoiInfo currentPoi;
	/**
	 * Its isPano field serves as the no-results flag for the loading row.
	 */
	private PoiInfo loadingPoi;
	/**
	 * -1 matches no position, so every next button is invisible until a row is selected.
	 */
	private int selectedIndex = -1;

	public PoiListAdapter(Activity activity)
	{
		super();
		this.activity = activity;
		pois = new ArrayList<PoiInfo>();
		currentPoi = new PoiInfo();
		pois.add(currentPoi);
		loadingPoi = new PoiInfo();
		loadingPoi.uid = "100223";
		pois.add(loadingPoi);
	}

	private View bindPoiView(int position, PoiInfo poi, View convertView, PoiViewHolder viewholder)
	{
		PoiViewHolder poiViewHolder = null;
		if (convertView == null)
		{
			poiViewHolder = new PoiViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mapoi, null);
			poiViewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_poi);
			poiViewHolder.addressView = (TextView) convertView.findViewById(R.id.txt_location);
			poiViewHolder.nextButton = (Button) convertView.findViewById(R.id.btn_next);
			convertView.setTag(poiViewHolder);
		}
		else
		{
			poiViewHolder = (PoiViewHolder) convertView.getTag();

		}

		// Empty name and address show the current-position label with a loading message; an empty
		// name alone keeps the label and shows the address.
		if (MiscUtil.isEmpty(poi.name) && MiscUtil.isEmpty(poi.address))
		{
			poiViewHolder.nameView.setText("[当前位置]");
			poiViewHolder.addressView.setText("正在加载当前位置信息...");
		}
		else if (MiscUtil.isEmpty(poi.name))
		{
			poiViewHolder.nameView.setText("[当前位置]");
			poiViewHolder.addressView.setText(poi.address);
		}
		else
		{
			poiViewHolder.nameView.setText(poi.name);
			poiViewHolder.addressView.setText(poi.address);
		}
		// The tag lets the shared click listener tell which POI's button was tapped.
		poiViewHolder.nextButton.setTag(poi);
		poiViewHolder.nextButton.setOnClickListener(this.clickListener);
		if (position == this.selectedIndex)
		{
			poiViewHolder.nextButton.setVisibility(View.VISIBLE);
		}
		else
		{
			poiViewHolder.nextButton.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private View bindLoadingView(int position, PoiInfo poi, View convertView, PoiViewHolder viewholder)
	{
		PoiViewHolder poiViewHolder = null;
		if (convertView == null)
		{
			poiViewHolder = new PoiViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mapoiloading, null);
			poiViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.refresh_progress);
			poiViewHolder.addressView = (TextView) convertView.findViewById(R.id.left_textView);
			convertView.setTag(poiViewHolder);
		}
		else
		{
			poiViewHolder = (PoiViewHolder) convertView.getTag();

		}

		// setPois sets isPano when a search returns nothing, which swaps the spinner for a
		// no-results message.
		if (poi.isPano)
		{
			poiViewHolder.addressView.setText("没有搜索到结果");
			poiViewHolder.progressBar.setVisibility(View.INVISIBLE);
		}
		else
		{

			poiViewHolder.addressView.setText(R.string.loading);
			poiViewHolder.progressBar.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void resetPois()
	{
		// Clearing and then inserting at 0 and 1 leaves exactly two rows, with the flag and the
		// current entry's fields reset.
		this.pois.clear();
		selectedIndex = -1;
		currentPoi.address = "";
		currentPoi.location = null;
		currentPoi.name = "";
		pois.add(0, currentPoi);
		loadingPoi.isPano = false;
		pois.add(1, loadingPoi);
		this.notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	public void setClickListener(View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void setCurrentLocation(LatLng latLng)
	{
		this.currentPoi.location = latLng;
		this.notifyDataSetChanged();
	}

	public void setCurrentAddress(String address, LatLng currentLatLng)
	{
		currentPoi.address = address;
		currentPoi.location = currentLatLng;
		this.notifyDataSetChanged();
	}

	public void setPois(List<PoiInfo> locations)
	{
		// A null list leaves the rows and selection unchanged.
		if (locations != null)
		{
			// Keeps and changes the caller's list. For example, 3 results give 4 rows with the
			// current entry at 0, and 0 results give the current entry followed by the loading
			// row.
			this.pois = locations;
			this.pois.add(0, currentPoi);
			if (this.pois.size() == 1)
			{
				this.pois.add(1, loadingPoi);
				loadingPoi.isPano = true;
			}
			this.selectedIndex = -1;
			this.notifyDataSetChanged();
		}
	}

	public PoiInfo getPoi(int index)
	{
		return pois.get(index);
	}

	@Override
	public int getCount()
	{
		return pois.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getPoi(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return ("100223".equals(this.getPoi(position).uid)) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PoiInfo poi = this.getPoi(position);
		if ("100223".equals(this.getPoi(position).uid))
		{
			return bindLoadingView(position, poi, convertView, null);
		}
		else
		{
			return bindPoiView(position, poi, convertView, null);
		}
	}

	@Override
	public int getViewTypeCount()
	{

		// Type 0 is the loading row and type 1 a POI row.
		return 2;
	}

}
