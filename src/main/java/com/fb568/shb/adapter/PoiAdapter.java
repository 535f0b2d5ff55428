/*
 * Backs a list of map search results. Rows are recycled through a view holder and show each
 * place's name and address. Only the row at selectedPosition shows its next button, which is
 * tagged with that row's PoiInfo. Loading new results or clearing resets the selection to -1,
 * which matches no row.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fb568.shb.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * setPois stores the caller's list itself, so clear() empties that same list.
     */
    private List<PoiInfo> pois;
    private int selectedPosition;

    public PoiAdapter(Activity activity) {
        this.selectedPosition = -1;
        this.activity = activity;
        this.pois = new ArrayList<>();
    }

    public PoiInfo getPoi(int position) {
        return this.pois.get(position);
    }

    public void clear() {
        this.pois.clear();
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, keeping the current results and selection.
     */
    public void setPois(List<PoiInfo> list) {
        if (list != null) {
            this.pois = list;
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.pois.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        PoiInfo entity = getPoi(position);
        if (convertView == null) {
            holder = new PoiViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_mapoi, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_poi);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_location);
            holder.nextButton = (Button) convertView.findViewById(R.id.btn_next);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        holder.nameView.setText(entity.name);
        holder.addressView.setText(entity.address);
        // The button carries the PoiInfo itself, so the click listener gets the place without
        // looking up an index.
        holder.nextButton.setTag(entity);
        holder.nextButton.setOnClickListener(this.clickListener);
        // Visibility must be set in both branches because recycled rows keep the previous state;
        // INVISIBLE keeps the space.
        if (position == this.selectedPosition) {
            holder.nextButton.setVisibility(View.VISIBLE);
        } else {
            holder.nextButton.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
