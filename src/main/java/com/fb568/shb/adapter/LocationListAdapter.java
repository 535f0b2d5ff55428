/*
 * Lists locations for picking. With showSpecial on, row 0 uses the mine layout and row 1 the
 * current-location layout, and each has an edit view wired to LocationClickListener. Later rows,
 * or every row when showSpecial is off, use the plain layout. getItemViewType gives 0, 1 or 2 for
 * these kinds, and getView picks its binder from that value. refreshMineLocation and
 * refreshNowLocation replace rows 0 and 1 with the address and current location held by the
 * application.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter
{

	/**
	 * Package-private so LocationClickListener can start activities and services from it.
	 */
	Activity activity;
	private List<SLocation> locations;

	private TransportApplication app;
	private boolean showSpecial = true;
	private int mode = 0;
	private View.OnClickListener clickListener = new LocationClickListener(this);

	public LocationListAdapter(Activity activity, boolean showSpecial)
	{
		this.activity = activity;
		this.locations = new ArrayList<SLocation>();
		this.showSpecial = showSpecial;
	}

	/**
	 * Reuses the holder from the tag of a recycled row; poi and address are set on every bind, so
	 * no earlier text remains.
	 */
	private View bindLocationView(View convertView, LocationViewHolder viewholder, SLocation location)
	{
		LocationViewHolder locationViewHolder = null;
		if (convertView == null)
		{
			locationViewHolder = new LocationViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_location, null);
			locationViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_poi);
			locationViewHolder.poiView = (TextView) convertView.findViewById(R.id.txt_poi);
			locationViewHolder.addressView = (TextView) convertView.findViewById(R.id.txt_location);
			convertView.setTag(locationViewHolder);
		}
		else
		{
			locationViewHolder = (LocationViewHolder) convertView.getTag();
		}

		locationViewHolder.poiView.setText(location.getPoi());
		locationViewHolder.addressView.setText(location.getAddress());
		return convertView;
	}

	private View bindTypedLocationView(View convertView, LocationViewHolder viewholder, SLocation location, int type)
	{
		LocationViewHolder locationViewHolder = null;
		if (convertView == null)
		{
			locationViewHolder = new LocationViewHolder(this);
			// Type 1 selects the current-location layout; any other type gets the mine layout.
			int layoutId = R.layout.item_minelocation;
			if (type == 1)
				layoutId = R.layout.item_nowlocation;
			convertView = LayoutInflater.from(activity).inflate(layoutId, null);
			locationViewHolder.poiView = (TextView) convertView.findViewById(R.id.txt_title);
			locationViewHolder.editView = (TextView) convertView.findViewById(R.id.txt_edit);
			locationViewHolder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
			convertView.setTag(locationViewHolder);
		}
		else
		{
			locationViewHolder = (LocationViewHolder) convertView.getTag();
		}

		// An empty poi or address leaves the text from the layout or from an earlier bind in
		// place.
		String poi = location.getPoi();
		if (!MiscUtil.isEmpty(poi))
		{
			// The poi follows the title's label, up to its "：", so a reused view shows it once.
			String title = locationViewHolder.poiView.getText().toString();
			// For example, title "Label：old" with poi "P" becomes "Label：P"; with no "：" in the
			// title, indexOf gives -1, the appended range is empty, and the text becomes just the
			// poi.
			locationViewHolder.poiView.setText(new StringBuilder().append(title, 0, title.indexOf('：') + 1).append(poi).toString());
		}
		String address = location.getAddress();
		if (!MiscUtil.isEmpty(address))
		{
			locationViewHolder.addressView.setText(address);
		}
		// The shared listener is attached again on each bind, to recycled views as well.
		locationViewHolder.editView.setOnClickListener(clickListener);

		return convertView;
	}

	public SLocation getLocation(int position)
	{
		return locations.get(position);
	}

	/**
	 * Returns the application's saved address for "Mine" or its current location for "Now". When
	 * that value is null, or for any other type, it returns a new empty SLocation.
	 */
	public SLocation getSpecialLocation(String type)
	{
		SLocation location = new SLocation();
		if (type == "Mine")
		{
			app = (TransportApplication) activity.getApplication();
			if (app.getMyAddress() != null)
			{
				location = app.getMyAddress();
			}
		}
		else if (type == "Now")
		{
			app = (TransportApplication) activity.getApplication();
			if (app.getCurrentLocation() != null)
			{
				location = app.getCurrentLocation();
			}
		}
		return location;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setLocations(List<SLocation> locations)
	{
		this.locations = locations;
		this.notifyDataSetChanged();
	}

	public void setShowSpecial(boolean showSpecial)
	{
		this.showSpecial = showSpecial;
	}

	public boolean isShowSpecial()
	{
		return this.showSpecial;
	}

	public void refreshMineLocation()
	{
		if (this.showSpecial)
		{
			// Row 0 holds the mine location; set throws if the list is empty.
			this.locations.set(0, this.getSpecialLocation("Mine"));
			this.notifyDataSetChanged();
		}
	}

	public void refreshNowLocation()
	{
		if (this.showSpecial)
		{
			// Row 1 holds the current location; the list needs at least two rows or set throws.
			this.locations.set(1, this.getSpecialLocation("Now"));
			this.notifyDataSetChanged();
		}
	}

	public void clearLocations()
	{
		if (locations != null)
		{
			locations.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return locations.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getLocation(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With showSpecial on, positions 0 and 1 map to types 0 and 1 and position 5 maps to 2;
		// with it off, every position maps to 2.
		return (!showSpecial || position >= 2) ? 2 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SLocation location = this.getLocation(position);
		if (this.getItemViewType(position) == 0)
		{
			return bindTypedLocationView(convertView, null, location, 0);
		}
		else if (this.getItemViewType(position) == 1)
		{
			return bindTypedLocationView(convertView, null, location, 1);
		}
		else
		{
			return bindLocationView(convertView, null, location);
		}
	}

	@Override
	public int getViewTypeCount()
	{

		return showSpecial ? 3 : 1;
	}

}
