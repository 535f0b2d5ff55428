/*
 * Shows drivers as rows with a numbered red circle badge, name and mobile, a plate number and a
 * star rating. setDrivers, addDriver and removeDriver each change the backing list and then call
 * notifyDataSetChanged, so the list redraws. getView reuses the holder of a recycled row and sets
 * each view again, so a reused row does not keep a previous driver's values.
 */
package com.fb568.shb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter extends BaseAdapter
{

	
	/**
	 * setDrivers stores the given list itself, so later addDriver and removeDriver calls also
	 * change the caller's list.
	 */
	private List<DriverInfo> drivers;
	private Context context;

	public DriverListAdapter(Context context)
	{
		super();
		this.context = context;
		this.drivers = new ArrayList<DriverInfo>();
	}

	public DriverInfo getDriver(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
		return drivers.get(index);
	}

	public void removeDriver(DriverInfo driverInfo)
	{
		// Removes the first element equal to the argument; if none matches, the list is unchanged,
		// but observers are still notified.
		drivers.remove(driverInfo);
		this.notifyDataSetChanged();
	}

	public void setDrivers(List<DriverInfo> drivers)
	{
		this.drivers = drivers;
		this.notifyDataSetChanged();
	}

	public void addDriver(DriverInfo driver)
	{
		drivers.add(driver);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return drivers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getDriver(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DriverInfo driverInfo = this.getDriver(position);

		DriverViewHolder driverViewholder = null;
		if (convertView == null)
		{
			driverViewholder = new DriverViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.driver_item, null);
			driverViewholder.indexView = (TextView) convertView.findViewById(R.id.tv_index);
			driverViewholder.nameView = (TextView) convertView.findViewById(R.id.txt_van);
			driverViewholder.carInfoView = (TextView) convertView.findViewById(R.id.tv_car_info);
			driverViewholder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBars);
			convertView.setTag(driverViewholder);
		}
		else
		{
			driverViewholder = (DriverViewHolder) convertView.getTag();
		}

		// An arc from 0 sweeping 360 degrees is a full filled circle; a new drawable is built on
		// every bind.
		ArcShape arcShape = new ArcShape(0, 360);
		ShapeDrawable oval = new ShapeDrawable(arcShape);
		oval.getPaint().setColor(Color.RED);
		// The badge shows a one-based position, so position 0 shows "1".
		driverViewholder.indexView.setText(String.valueOf((position + 1)));

		// setBackground needs API 16, so older devices use setBackgroundDrawable; this check is
		// why the NewApi lint warning is suppressed.
		if (Build.VERSION.SDK_INT < 16)
			driverViewholder.indexView.setBackgroundDrawable(oval);
		else
			driverViewholder.indexView.setBackground(oval);

		// With no name the row is cleared, so a recycled view shows nothing of its last driver.
		if (!MiscUtil.isEmpty(driverInfo.getName()))
		{
			// Name and mobile are joined by a full-width comma into one line.
			driverViewholder.nameView.setText(new StringBuilder().append(driverInfo.getName()).append("，").append(driverInfo.getMobile()).toString());
			// The first vehicle's plate takes priority, and the driver's own plate_num is the
			// fallback; with neither, the car line is hidden.
			if(driverInfo.getVehicles() != null && driverInfo.getVehicles().size() > 0){
				String plateNum = driverInfo.getVehicles().get(0).getPlate_num();
				driverViewholder.carInfoView.setVisibility(View.VISIBLE);
				driverViewholder.carInfoView.setText(plateNum);
				
			} else {
				if(!MiscUtil.isEmpty(driverInfo.getPlate_num())){
					driverViewholder.carInfoView.setVisibility(View.VISIBLE);
					driverViewholder.carInfoView.setText(driverInfo.getPlate_num());
				} else {
					driverViewholder.carInfoView.setVisibility(View.GONE);
				}
			}
			
			
			// The level is halved for the bar, so level 7 shows 3.5 stars.
			float rating = driverInfo.getLevel() / 2.0F;
			driverViewholder.ratingBar.setRating(rating);
		}
		else
		{
			driverViewholder.nameView.setText("");
			driverViewholder.carInfoView.setVisibility(View.GONE);
			driverViewholder.ratingBar.setRating(0);
		}

		return convertView;
	}
}
