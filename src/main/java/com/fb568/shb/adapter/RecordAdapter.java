/*
 * List adapter for order records that inflates record_item rows. Each row shows the vehicle,
 * rounded price and distance, start and end places, a summary of stops, load time, status and an
 * unread marker. updateStatus finds a record by service id, changes its status, marks it unread
 * and refreshes the list. Rows reuse a RecordViewHolder stored in the view's tag.
 */
package com.fb568.shb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private Activity activity;
	private List<RecordInfo> records;

	public RecordAdapter(Activity activity) {
		this.activity = activity;
		records = new ArrayList<RecordInfo>();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public RecordInfo getRecord(int pos) {
		return records.get(pos);
	}

	public void updateStatus(String serviceId, int newStatus) {
		// Only the first record with a matching service id is changed. With no match, nothing
		// changes except a refresh.
		for (RecordInfo record : records) {
			if (serviceId.equals(record.getServiceId())) {
				// Setting the notice count to 1 turns on the unread marker drawn in getView.
				record.setHanderNotice(1);
				record.setStatus(newStatus);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void setRecords(List<RecordInfo> records) {
		// Keeps a reference to the given list, so addRecords later appends to the caller's list.
		this.records = records;
		notifyDataSetChanged();
	}

	public void addRecords(List<RecordInfo> records) {
		this.records.addAll(records);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int pos) {
		return getRecord(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		RecordInfo record = getRecord(pos);
		RecordViewHolder holder;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.record_item, null);
			holder.nowText = (TextView) convertView.findViewById(R.id.txt_now);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.txt_money);

			holder.carIcon = (ImageView) convertView.findViewById(R.id.iv_cars);
			holder.unreadTips = (ImageView) convertView
					.findViewById(R.id.unreaditem_tips);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.txt_status);

			holder.carName = (TextView) convertView.findViewById(R.id.txt_car);
			holder.carLengthText = (TextView) convertView
					.findViewById(R.id.txt_car_length);
			holder.startPoiText = (TextView) convertView
					.findViewById(R.id.txt_start_poi);
			holder.startAddressText = (TextView) convertView
					.findViewById(R.id.txt_start_addr);
			holder.endPoiText = (TextView) convertView
					.findViewById(R.id.txt_end_poi);
			holder.endAddressText = (TextView) convertView
					.findViewById(R.id.txt_end_addr);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.txt_distance);
			holder.pointsText = (TextView) convertView
					.findViewById(R.id.txt_points);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// The vehicle is looked up by id and type. When no match is found, the row shows an error
		// name, no icon and no length.
		ACar car = ACar.getACarsById(record.getCarId(), record.getCartype());
		if (car != null) {
			holder.carIcon.setImageResource(car.getIcon());
			holder.carName.setText(car.getName());
			// The vehicle with VAN_ID shows no length line. Other vehicles show their length text.
			if (car.getId() == ACar.VAN_ID) {
				holder.carLengthText.setText("");
				holder.carLengthText.setVisibility(View.GONE);
			} else {
				holder.carLengthText.setText(car.getLenght());
				holder.carLengthText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.carName.setText("车辆错误");
			holder.carIcon.setImageDrawable(null);
			holder.carLengthText.setVisibility(View.GONE);
		}
		// Money and distance are rounded to whole numbers, so 12.5 shows as 13 and 3.4 km shows as
		// 3.
		holder.moneyText.setText(Math.round(record.getMoney()) + "");
		holder.distanceText.setText(Math.round(record.getDistance()) + "公里");
		holder.startPoiText.setText(record.getFromPoi());
		// When a start or end POI is empty, the address text is shown in its place, and the
		// separate address lines stay hidden.
		if (MiscUtil.isEmpty(record.getFromPoi())) {
			holder.startPoiText.setText(record.getFromAddress());
		}
		holder.startAddressText.setVisibility(View.GONE);
		holder.endPoiText.setText(record.getToPoi());
		if (MiscUtil.isEmpty(record.getToPoi())) {
			holder.endPoiText.setText(record.getToAddress());
		}
		holder.endAddressText.setVisibility(View.GONE);
		List<SLocation> locations = record
				.getmLocationLists();
		int count = locations.size();
		// The first and last locations are start and end, so more than 2 means there is at least
		// one stop. Index 1 is the first stop.
		if (count > 2) {
			SLocation firstStop = locations.get(1);
			String poi = firstStop.getPoi();
			String address = MiscUtil.isEmpty(poi) ? firstStop
					.getAddress() : poi;
			String points = "";
			// With more than one stop a suffix counting count - 2 stops is added. For 5 locations
			// the first stop's name is followed by a count of 3.
			if (count > 3) {
				points = "等" + (count - 2) + "个途经点";
			}
			holder.pointsText.setText(address + points);
			((LinearLayout) holder.pointsText.getParent())
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) holder.pointsText.getParent())
					.setVisibility(View.GONE);
		}
		long time = record.getLoadTime();
		// a 10-digit value is in seconds
		if (String.valueOf(time).length() == 10) {
			// A 10-digit value is in seconds and is turned into milliseconds. For example,
			// 1500000000 becomes 1500000000000, while 13-digit values are kept as they are.
			time = time * 1000;
		}
		Date date = new Date(time);
		// A load time of exactly 1 is only one digit, so it is never scaled. In that case the
		// record's time in seconds is shown instead, with the "now" label visible.
		if (time == 1) {
			date = new Date(record.getTime() * 1000L);
			holder.nowText.setVisibility(View.VISIBLE);
		} else {
			holder.nowText.setVisibility(View.GONE);
		}
		holder.timeText.setText(MiscUtil.formatDisplayTime(date));
		// The colour is reset on every bind because recycled rows may still be grey from a
		// cancelled record.
		holder.statusText.setTextColor(activity.getResources().getColor(R.color.org_color));
		String status = "";
		switch (record.getStatus()) {
		case RecordInfo.STATUS_CANCEL:
			status = "已取消";
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.gray));
			break;
		case RecordInfo.STATUS_SUCCESS:
			status = "已完成";
			break;
		case RecordInfo.STATUS_START:
			status = "运送中";
			break;
		case RecordInfo.STATUS_GRAB:
			status = "司机已接单";
			break;
		// Any status not listed above, including unknown values, shows as waiting for a driver.
		default:
			status = "等待司机接单";
		}
		holder.statusText.setText(status);
		int unreadCount = record.getHanderNotice();
		// Any positive notice count shows the unread marker.
		if (unreadCount > 0) {
			holder.unreadTips.setVisibility(View.VISIBLE);
		} else {
			holder.unreadTips.setVisibility(View.GONE);
		}
		return convertView;
	}
}
