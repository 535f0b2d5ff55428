/*
 * Backs a city list with sticky letter headers and two row types. Entries whose pinyin header is
 * exactly 热 become a panel of up to six tappable host cities, parsed from comma-separated strings.
 * All other entries become a single name row. Every notifyDataSetChanged first rebuilds a map from
 * header to first position, which getSectionIndexMap exposes. The SectionIndexer methods return
 * fixed values.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.data.City;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.sticky.StickyHeaderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderInterface {
    private Context context;
    private View.OnClickListener clickListener;
    private List<City> cities;
    private LayoutInflater inflater;
    /**
     * Holds the position where each run of equal headers starts. This assumes cities are grouped
     * by header; a header that appears again later is overwritten with the later start.
     */
    private HashMap<String, Integer> sectionIndexMap = new HashMap<>();

    /**
     * Reusing convertView is sound because getViewTypeCount keeps panels and name rows in separate
     * recycle pools. The viewHolder argument is always replaced: it is built new or read from the
     * tag. Each host string needs at least four comma-separated fields, with the second and third
     * parseable as doubles; otherwise split indexing or parseDouble throws.
     */
    private View bindCityPanel(View convertView, PanelViewHolder viewHolder, City city) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.city_item, null);
            viewHolder = new PanelViewHolder(this);
            int[] ids = new int[]{R.id.tv_city1, R.id.tv_city2, R.id.tv_city3, R.id.tv_city4, R.id.tv_city5, R.id.tv_city6};
            for (int i = 0; i < viewHolder.itemViews.length; i++) {
                viewHolder.itemViews[i] = (TextView) convertView.findViewById(ids[i]);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PanelViewHolder) convertView.getTag();
        }
        List<String> hostStrings = city.getHostStrings();
        // Slots past the end of the host list are hidden with GONE, and host strings beyond the
        // sixth are not shown. Each shown slot carries its City as a tag for the shared click
        // listener.
        for (int i = 0; i < viewHolder.itemViews.length; i++) {
            if (i < hostStrings.size()) {
                String[] items = hostStrings.get(i).split(",");
                City hostCity = new City(items[0], Double.parseDouble(items[1]), Double.parseDouble(items[2]), items[3]);
                viewHolder.itemViews[i].setVisibility(View.VISIBLE);
                viewHolder.itemViews[i].setTag(hostCity);
                viewHolder.itemViews[i].setText(hostCity.getName());
                viewHolder.itemViews[i].setOnClickListener(this.clickListener);
            } else {
                viewHolder.itemViews[i].setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private View bindContactItem(View convertView, PanelViewHolder viewHolder, City city) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.contact_item, null);
            viewHolder = new PanelViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PanelViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(city.getName());
        return convertView;
    }

    public CityAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.cities = new ArrayList<>();
        this.context = context;
    }

    /**
     * Compares each header with the one before it, using " " for the first city, so position 0
     * always opens a section unless its header is a single space. For example, headers 热, 热, A, A,
     * B give {热:0, A:2, B:4}.
     */
    private void updateSectionIndex() {
        int i = 0;
        if (this.cities != null) {
            // The clear sits inside the null check, so with a null list the previous map is kept.
            this.sectionIndexMap.clear();
            while (i < this.cities.size()) {
                String header = this.cities.get(i).getPinyinHeader();
                String prevHeader = " ";
                if (i - 1 >= 0) {
                    prevHeader = this.cities.get(i - 1).getPinyinHeader();
                }
                if (!prevHeader.equals(header)) {
                    this.sectionIndexMap.put(header, Integer.valueOf(i));
                }
                i++;
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder(this);
            convertView = this.inflater.inflate(R.layout.contact_header_item, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The title is the header's first character, for example "B" for "BJ"; an empty header
        // makes subSequence throw.
        char firstChar = getCity(position).getPinyinHeader().subSequence(0, 1).charAt(0);
        String text = new StringBuilder(String.valueOf(firstChar)).toString();
        if (MiscUtil.isEmpty(text)) {
            text = "#";
        }
        String title = text;
        // A header starting with 热 shows a fixed title string instead of the bare character.
        if (title.startsWith("\u70ed")) {
            title = "\u70ed\u95e8\u57ce\u5e02";
        }
        viewHolder.titleView.setText(title);
        return convertView;
    }

    /**
     * Returns null when no list is set or when position is at or past getCount; a negative
     * position reaches List.get and throws. Callers such as getHeaderId dereference the result
     * directly.
     */
    public City getCity(int position) {
        City city = null;
        if (!(this.cities == null || position >= getCount())) {
            city = this.cities.get(position);
        }
        return city;
    }

    /**
     * Returns the live map, which the next notifyDataSetChanged clears and refills.
     */
    public HashMap<String, Integer> getSectionIndexMap() {
        return this.sectionIndexMap;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setCities(List<City> list) {
        this.cities = list;
        notifyDataSetChanged();
    }

    /**
     * The id is the first character's code, so all cities whose headers begin with the same
     * character share one sticky header; for example, 'B' gives 66.
     */
    @Override
    public long getHeaderId(int position) {
        return getCity(position).getPinyinHeader().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 needs the header to equal 热 exactly, while getHeaderView only checks startsWith. A
     * longer header beginning with 热 therefore gets that title but an ordinary name row.
     */
    @Override
    public int getItemViewType(int position) {
        return "\u70ed".equals(getCity(position).getPinyinHeader()) ? 0 : 1;
    }

    /**
     * Always 0; positions by header are available from getSectionIndexMap instead.
     */
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = getCity(position);
        if (getItemViewType(position) == 0) {
            return bindCityPanel(convertView, null, city);
        }
        return bindContactItem(convertView, null, city);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rebuilding the map before the base notify means observers reacting to the change read
     * current positions from getSectionIndexMap.
     */
    @Override
    public void notifyDataSetChanged() {
        updateSectionIndex();
        super.notifyDataSetChanged();
    }
}
