/*
 * Backs a list of stop locations. Each row shows a POI name and address, plus a cancel button.
 * Both clickable views share one listener and carry the row position as a tag. Stops are added one
 * at a time, up to four, and each new one is allowed only after the previous one has an address.
 * getUsefulLocations filters the list for submission. Apart from setLocations, the mutators do not
 * notify, and updateLocation rebinds the ListLinearLayout itself.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AdditionAdapter extends BaseAdapter {
    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * setLocations stores the caller's list itself rather than a copy, so later add, remove and
     * clear calls change that list too.
     */
    private List<SLocation> locations;

    public AdditionAdapter(Activity activity) {
        this.activity = activity;
        this.locations = new ArrayList<>();
    }

    /**
     * Like addLocation and removeLocation, this does not call notifyDataSetChanged; bound views
     * change only when the adapter is set or refreshed again.
     */
    public void clear() {
        if (this.locations != null) {
            this.locations.clear();
        }
    }

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeLocation(int position) {
        this.locations.remove(position);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void addLocation(SLocation location) {
        this.locations.add(location);
    }

    /**
     * Copies seven fields into the existing stop at index instead of replacing it, so anyone
     * holding that SLocation sees the new values; other fields keep their old values. Setting the
     * adapter again on listLinearLayout rebinds the rows.
     */
    public void updateLocation(SLocation location, int index, ListLinearLayout listLinearLayout) {
        SLocation stop = getLocation(index);
        stop.setLatitude(location.getLatitude());
        stop.setLongitude(location.getLongitude());
        stop.setPoi(location.getPoi());
        stop.setAddress(location.getAddress());
        stop.setCity(location.getCity());
        stop.setContact(location.getContact());
        stop.setPhone(location.getPhone());
        listLinearLayout.setAdapter(this);
    }

    public void setLocations(List<SLocation> list) {
        this.locations = list;
        notifyDataSetChanged();
    }

    public SLocation getLocation(int position) {
        return this.locations.get(position);
    }

    /**
     * Rules in order: an empty list may always add; four or more entries may never add; otherwise
     * the last entry needs a non-empty address. For example, sizes 0 → true, 2 with the last
     * address empty → false, 3 with an address → true, 4 → false.
     */
    public boolean canAddLocation() {
        boolean canAdd = true;
        if (this.locations.size() == 0) {
            canAdd = true;
        } else if (this.locations.size() >= 4) {
            canAdd = false;
        } else if (MiscUtil.isEmpty(this.locations.get(this.locations.size() - 1).getAddress())) {
            canAdd = false;
        }
        return canAdd;
    }

    /**
     * Builds a new list of the entries whose isUserfull() is true, in their original order; the
     * adapter's own list is left as it is.
     */
    public List<SLocation> getUsefulLocations() {
        List<SLocation> locationList = new ArrayList<>();
        for (SLocation location : this.locations) {
            if (location.isUserfull()) {
                locationList.add(location);
            }
        }
        return locationList;
    }

    @Override
    public int getCount() {
        return this.locations.size();
    }

    @Override
    public Object getItem(int position) {
        return getLocation(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so nothing carries over between
     * rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SLocation entity = getLocation(position);
        LocationViewHolder holder = new LocationViewHolder(this);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_address, null);
        holder.locationLayout = (LinearLayout) view.findViewById(R.id.ly_location);
        holder.poiView = (TextView) view.findViewById(R.id.txt_poi);
        holder.addressView = (TextView) view.findViewById(R.id.txt_location);
        holder.cancelButton = (Button) view.findViewById(R.id.btncancelLocation);
        // The position is boxed as an Integer tag on both the row and the cancel button, so the
        // shared listener can read it from either view.
        holder.locationLayout.setTag(Integer.valueOf(position));
        holder.locationLayout.setOnClickListener(this.clickListener);
        holder.cancelButton.setTag(Integer.valueOf(position));
        holder.cancelButton.setOnClickListener(this.clickListener);
        String poi = entity.getPoi();
        String address = entity.getAddress();
        // With no POI name, the address moves to the top line and the second line is hidden. For
        // example, poi "" and address "X" show just "X".
        if (MiscUtil.isEmpty(poi)) {
            holder.poiView.setText(address);
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.poiView.setText(poi);
            holder.addressView.setText(address);
            holder.addressView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
