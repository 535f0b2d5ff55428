/*
 * Backs a grid of car types. Each row is inflated fresh and tagged with its position and ACar. The
 * van id gets the icon panel; every other car gets a text panel of length, rounded load and
 * rounded volume. Selection is a single index: setSelectedIndex repaints the grid, and the
 * selected row gets the border background and the orange text colour, while all others get a
 * transparent background and grey text.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.data.ACar;

import java.util.ArrayList;
import java.util.List;

/**
 * Car type grid: the van shows the icon and name panel, other cars show length, load and volume;
 * selectedIndex -1 highlights nothing.
 */
public class CarSelectAdapter extends BaseAdapter {
    private Activity activity;
    private List<ACar> cars;
    /**
     * Parsed once in the constructor from "#FF6600" and used for every text view of the selected
     * row.
     */
    private int selectedColor;
    private int selectedIndex;

    public CarSelectAdapter(Activity activity) {
        this.selectedColor = Color.parseColor("#FF6600");
        this.selectedIndex = -1;
        this.activity = activity;
        this.cars = new ArrayList<>();
    }

    /**
     * The selected icon row also swaps to the car's getBgicon image; unselected rows use getIcon.
     */
    private void bindIcon(int position, ACar car, CarViewHolder holder) {
        if (position == this.selectedIndex) {
            holder.iconLayout.setBackgroundResource(R.drawable.border_bg);
            holder.nameText.setTextColor(this.selectedColor);
            holder.carIcon.setImageResource(car.getBgicon());
        } else {
            holder.iconLayout.setBackgroundResource(android.R.color.transparent);
            // Color.GRAY (0xFF888888) is the colour of unselected text.
            holder.nameText.setTextColor(Color.GRAY);
            holder.carIcon.setImageResource(car.getIcon());
        }
        holder.nameText.setText(car.getName());
    }

    private void bindDetail(int position, ACar car, CarViewHolder holder) {
        if (position == this.selectedIndex) {
            holder.detailLayout.setBackgroundResource(R.drawable.border_bg);
            holder.lengthText.setTextColor(this.selectedColor);
            holder.loadText.setTextColor(this.selectedColor);
            holder.volumeText.setTextColor(this.selectedColor);
        } else {
            holder.detailLayout.setBackgroundResource(android.R.color.transparent);
            holder.lengthText.setTextColor(Color.GRAY);
            holder.loadText.setTextColor(Color.GRAY);
            holder.volumeText.setTextColor(Color.GRAY);
        }
        // Length text is shown exactly as getLenght returns it, with no rounding or unit added.
        holder.lengthText.setText(car.getLenght());
        // Load and volume go through Math.round before a unit character is appended. For example,
        // a load of 1.5 shows as 2 and a volume of 4.2 shows as 4.
        holder.loadText.setText(new StringBuilder(String.valueOf(Math.round(car.getLoad()))).append("\u5428").toString());
        holder.volumeText.setText(new StringBuilder(String.valueOf(Math.round(car.getVolume()))).append("\u65b9").toString());
    }

    /**
     * Repaints every row through notifyDataSetChanged, so the previous selection loses its
     * highlight.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, and the selected index is not reset, so it may point at a
     * different car in the new list.
     */
    public void setCars(List<ACar> list) {
        this.cars = list;
        notifyDataSetChanged();
    }

    public ACar getCar(int position) {
        return this.cars.get(position);
    }

    @Override
    public int getCount() {
        return this.cars.size();
    }

    @Override
    public Object getItem(int position) {
        return getCar(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and holder are built on every call; convertView is ignored, so no styling
        // leaks between rows.
        ACar car = getCar(position);
        CarViewHolder holder = new CarViewHolder(this);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_car, null);
        holder.detailLayout = (LinearLayout) view.findViewById(R.id.bg_layout1);
        holder.lengthText = (TextView) view.findViewById(R.id.txt_lenght);
        holder.loadText = (TextView) view.findViewById(R.id.txt_load);
        holder.volumeText = (TextView) view.findViewById(R.id.txt_van);
        holder.iconLayout = (LinearLayout) view.findViewById(R.id.bg_layout2);
        holder.carIcon = (ImageView) view.findViewById(R.id.iv_cars);
        holder.nameText = (TextView) view.findViewById(R.id.txt_name);
        // The two tags let a click handler recover both the position and the ACar from the row
        // view alone.
        view.setTag(R.id.tag_index, Integer.valueOf(position));
        view.setTag(R.id.tag_address, car);
        // Only VAN_ID takes the icon panel; any other id, VAN2_ID included, shows the detail
        // panel.
        if (car.getId() == ACar.VAN_ID) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.iconLayout.setVisibility(View.VISIBLE);
            bindIcon(position, car, holder);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.iconLayout.setVisibility(View.GONE);
            bindDetail(position, car, holder);
        }
        return view;
    }
}
