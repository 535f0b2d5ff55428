/*
 * Lists locations as rows and inflates a new row on every getView call, so nothing from a recycled
 * row needs clearing. The first row shows the first layout, the last row the last layout, and the
 * rest the middle layout. Each row shows the poi as its title with the address below, or only the
 * address when there is no poi. It also shows a contact line with the phone in brackets, unless
 * contact and phone are both empty.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationInfoAdapter extends BaseAdapter {

	private List<SLocation> locations;

	private Activity activity;

	public LocationInfoAdapter(Activity activity) {
		super();
		this.activity = activity;
		locations = new ArrayList<SLocation>();

	}

	public SLocation getLocation(int position) {
		return locations.get(position);
	}

	public void setLocations(List<SLocation> locations) {
		// Stores the list without notifying, so the caller must call notifyDataSetChanged for the
		// change to show.
		this.locations = locations;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getLocation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SLocation location = this.getLocation(position);
		LocationInfoViewHolder viewHolder;
		// convertView is ignored, so every call inflates the layout and looks up its views again.
		viewHolder = new LocationInfoViewHolder(this);
		convertView = LayoutInflater.from(activity).inflate(R.layout.item_locationinfo, null);
		viewHolder.poiView = (TextView) convertView.findViewById(R.id.txt_poi);
		viewHolder.addressView = (TextView) convertView.findViewById(R.id.txt_location);
		viewHolder.contactView = (TextView) convertView.findViewById(R.id.txt_contactor);
		viewHolder.phoneView = (TextView) convertView.findViewById(R.id.txt_phone);
		viewHolder.firstLayout = (RelativeLayout)convertView.findViewById(R.id.addr_layout1);
		viewHolder.middleLayout = (RelativeLayout)convertView.findViewById(R.id.addr_layout2);
		viewHolder.lastLayout = (RelativeLayout)convertView.findViewById(R.id.addr_layout3);
		viewHolder.contactLayout = (LinearLayout)convertView.findViewById(R.id.contact_layout);
		// first, middle and last rows each show their own layout
		if(position == 0)
		{
			// With a single location, position 0 is also the last one, but it gets the first
			// layout because this test comes first.
			viewHolder.firstLayout.setVisibility(View.VISIBLE);
			viewHolder.middleLayout.setVisibility(View.GONE);
			viewHolder.lastLayout.setVisibility(View.GONE);
		}
		else if(position == getCount() - 1)
		{
			viewHolder.firstLayout.setVisibility(View.GONE);
			viewHolder.middleLayout.setVisibility(View.GONE);
			viewHolder.lastLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.firstLayout.setVisibility(View.GONE);
			viewHolder.middleLayout.setVisibility(View.VISIBLE);
			viewHolder.lastLayout.setVisibility(View.GONE);
		}
		
		// hide the contact row when there is neither contact nor phone
		if(MiscUtil.isEmpty(location.getContact()) && MiscUtil.isEmpty(location.getPhone()))
		{
			viewHolder.contactLayout.setVisibility(View.GONE);
		}
		else {
			viewHolder.contactLayout.setVisibility(View.VISIBLE);
		}
		
		if(MiscUtil.isEmpty(location.getPoi()))
		{
			// With no poi, the address moves into the title line and the second line is hidden.
			viewHolder.poiView.setText(location.getAddress());
			viewHolder.addressView.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.poiView.setText(location.getPoi());
			viewHolder.addressView.setText(location.getAddress());
			viewHolder.addressView.setVisibility(View.VISIBLE);
		}
		viewHolder.contactView.setText(location.getContact());
		
		
		String phone = location.getPhone();
		if(!MiscUtil.isEmpty(phone)) {
			// For example, phone "12345" shows as "(12345)"; an empty or null phone is set
			// unchanged.
			phone = "(" + phone + ")";
		}
		viewHolder.phoneView.setText(phone);
		
		return convertView;
	}

}
