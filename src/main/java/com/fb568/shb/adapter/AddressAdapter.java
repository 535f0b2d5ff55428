/*
 * List adapter for saved address entries (SLocation) that inflates item_useraddress rows. Each row
 * shows the POI, the address, and optional contact and phone fields. The list can be replaced,
 * prepended to or pruned, and those calls refresh the view. Rows reuse an AddressViewHolder stored
 * in the view's tag.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private Activity activity;
	private List<SLocation> locations;

	public AddressAdapter(Activity activity) {
		this.activity = activity;
		this.locations = new ArrayList<SLocation>();
	}

	/**
	 * Throws IndexOutOfBoundsException when position is outside 0..getCount()-1.
	 */
	public SLocation getLocation(int position) {
		return locations.get(position);
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void clear() {
		if (locations != null) {
			locations.clear();
		}
	}

	public void removeLocation(SLocation location) {
		locations.remove(location);
		notifyDataSetChanged();
	}

	/**
	 * The given list becomes the backing list itself, so later changes to it from outside also
	 * change what this adapter shows.
	 */
	public void setLocations(List<SLocation> locations) {
		this.locations = locations;
		notifyDataSetChanged();
	}

	public void prependLocation(SLocation location) {
		// Inserts at index 0, so the newest entry shows first and every later row moves down by
		// one.
		locations.add(0, location);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return getLocation(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when entries are prepended or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SLocation location = getLocation(position);
		AddressViewHolder holder;
		// A row is inflated only when no recycled view is given. A recycled view already carries
		// its holder in the tag.
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_useraddress, null);
			holder.poiText = (TextView) convertView.findViewById(R.id.txt_poi);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.txt_location);
			holder.contactText = (TextView) convertView
					.findViewById(R.id.txt_names);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.txt_phone);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		holder.poiText.setText(location.getPoi());
		holder.addressText.setText(location.getAddress());
		boolean contactEmpty = MiscUtil.isEmpty(location.getContact());
		boolean phoneEmpty = MiscUtil.isEmpty(location.getPhone());
		// The separator is added only in front of a non-empty value. Contact "X" shows as "，X",
		// and an empty contact shows as an empty string.
		String separator = !contactEmpty ? "，": "";
		holder.contactText.setText(separator + (!MiscUtil.isEmpty(location.getContact()) ? location.getContact() : ""));
		separator = !phoneEmpty ? "，": "";
		holder.phoneText.setText(separator + (!MiscUtil.isEmpty(location.getPhone()) ? location.getPhone() : ""));
		return convertView;
	}
}
