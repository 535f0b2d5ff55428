/*
 * Backs a list of vehicles. Each vehicle's type id and length id are looked up in the ACar
 * catalogue. Van ids show part of the catalogue remark. Other cars show the length, catalogue load
 * and catalogue volume joined by 、, plus the plate if present. If no ACar matches, the row shows a
 * fixed error label. Every row is inflated fresh, and all but the last show a separator line.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;
import com.fb568.shb.response.Vehicle;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleAdapter extends BaseAdapter {
    private Activity activity;
    private List<Vehicle> vehicles;

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept without a copy.
     */
    public VehicleAdapter(Activity activity, List<Vehicle> list) {
        this.activity = activity;
        if (list == null) {
            list = new ArrayList<>();
        }
        this.vehicles = list;
    }

    public Vehicle getVehicle(int position) {
        return this.vehicles.get(position);
    }

    @Override
    public int getCount() {
        return this.vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return getVehicle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and view are built on every call; convertView is ignored.
        VehicleViewHolder holder = new VehicleViewHolder(this);
        Vehicle vehicle = getVehicle(position);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.vehcile_item, null);
        holder.nameText = (TextView) view.findViewById(R.id.txt_name);
        holder.contentText = (TextView) view.findViewById(R.id.txt_content);
        holder.plateText = (TextView) view.findViewById(R.id.tv_my_plate);
        holder.lineView = view.findViewById(R.id.line);
        // Both ids take part in the lookup; a null result falls through to the error branch below.
        ACar aCar = ACar.getACarsById(vehicle.getType_id(), vehicle.getLength_id());
        if (aCar != null) {
            holder.nameText.setText(aCar.getName());
            // For the two van ids the text shown is the remark from the first "载重" onward; if the
            // remark lacks it, indexOf returns -1 and substring throws.
            if (aCar.getId() == ACar.VAN_ID || aCar.getId() == ACar.VAN2_ID) {
                String remark = aCar.getRemark();
                holder.contentText.setText(remark.substring(remark.indexOf("\u8f7d\u91cd"), remark.length()));
            } else {
                StringBuffer buffer = new StringBuffer();
                // The vehicle's own length wins when it is positive and gets the 米 suffix;
                // otherwise the catalogue length text is used unchanged. For example, length 4.2
                // with load 1.5 and volume 8.0 gives "4.2米、1.5吨、8.0方".
                if (vehicle.getLength() > 0.0f) {
                    buffer.append(vehicle.getLength()).append("\u7c73");
                } else {
                    buffer.append(aCar.getLenght());
                }
                buffer.append("\u3001").append(aCar.getLoad()).append("\u5428");
                buffer.append("\u3001").append(aCar.getVolume()).append("\u65b9");
                holder.contentText.setText(buffer.toString());
            }
            // A row without a plate hides it with GONE, so it takes no room.
            if (MiscUtil.isEmpty(vehicle.getPlate_num())) {
                holder.plateText.setVisibility(View.GONE);
            } else {
                holder.plateText.setVisibility(View.VISIBLE);
                holder.plateText.setText(vehicle.getPlate_num());
            }
        } else {
            // With no matching ACar the row shows a fixed label, empty content and no plate.
            holder.nameText.setText("\u8f66\u8f86\u6709\u8bef");
            holder.contentText.setText("");
            holder.plateText.setVisibility(View.GONE);
        }
        // Every row but the last shows the separator line; INVISIBLE hides the last one while
        // keeping its height.
        if (position < getCount() - 1) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
