/*
 * Runs the search panel over the saved addresses: it filters the fragment's locations list into
 * its own adapter as the user types. The result list and the empty view are swapped so that only
 * one shows at a time. show() and hide() also move focus and the soft keyboard and toggle the main
 * activity's tabs. AddressClickListener calls show() and hide(), SearchTextWatcher calls
 * filterLocations, and a tap on the panel's background leaves search mode.
 */
package com.fb568.shb.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.adapter.AddressAdapter;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

class GeoPanel implements View.OnClickListener {
    final UserAddressFragment fragment;
    private LinearLayout geoLayout;
    private ListView geoList;
    private AddressAdapter geoAdapter;
    private LinearLayout emptyView;
    private TextView emptyHint;
    private TextView emptyText;

    /**
     * Binds the panel views and registers this object as click listener on the background and the
     * empty view. The adapter is created here, so filterLocations must not run before
     * construction.
     */
    public GeoPanel(UserAddressFragment fragment, View view) {
        this.fragment = fragment;
        geoLayout = (LinearLayout) view.findViewById(R.id.geo_layout);
        geoLayout.setOnClickListener(this);
        geoList = (ListView) view.findViewById(R.id.lv_geo);
        geoAdapter = new AddressAdapter(fragment.getActivity());
        geoList.setAdapter(geoAdapter);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setOnClickListener(this);
        emptyHint = (TextView) view.findViewById(R.id.textViewEmpty1);
        // Only the second empty-view label stays visible, holding the fixed no-results text set
        // below.
        emptyHint.setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.textViewEmpty2);
        emptyText.setText("无结果");
    }

    /**
     * An empty filter leaves the current results as they are. A non-empty filter rebuilds the list
     * from fragment.locations.
     */
    void filterLocations(String filter) {
        if (!MiscUtil.isEmpty(filter)) {
            List<SLocation> matches = new ArrayList<>();
            // Fields are tested in order: poi, contact, address, phone. Because of the else-if
            // chain each location is added at most once. For example, the filter "Road" adds a
            // location whose address is "Main Road" even when its poi and contact have no match.
            for (SLocation loc : fragment.locations) {
                if ((loc.getPoi() != null) && loc.getPoi().contains(filter)) {
                    matches.add(loc);
                } else if ((loc.getContact() != null) && loc.getContact().contains(filter)) {
                    matches.add(loc);
                } else if (loc.getAddress().contains(filter)) {
                    matches.add(loc);
                } else if ((loc.getPhone() != null) && loc.getPhone().contains(filter)) {
                    matches.add(loc);
                }
            }
            geoAdapter.setLocations(matches);
            // With zero matches the empty view replaces the list.
            setEmptyVisible(geoAdapter.getCount() <= 0);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            geoList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            geoList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Focuses the search box and opens the keyboard for it. The cast requires the host activity to
     * be a MainActivity.
     */
    public void show() {
        geoLayout.setVisibility(View.VISIBLE);
        fragment.searchEdit.requestFocus();
        fragment.showKeyboard(fragment.searchEdit);
        ((MainActivity) fragment.getActivity()).setTabsVisible(false);
    }

    /**
     * Hides every part of the panel, drops the results and brings the tabs back.
     */
    public void hide() {
        geoLayout.setVisibility(View.GONE);
        geoList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // Clearing the text fires SearchTextWatcher, but filterLocations ignores an empty filter,
        // so the adapter is not refilled before clear() runs.
        fragment.searchEdit.setText("");
        geoAdapter.clear();
        fragment.hideKeyboard(fragment.searchEdit);
        ((MainActivity) fragment.getActivity()).setTabsVisible(true);
    }

    @Override
    public void onClick(View view) {
        // A tap outside the results has the same effect as the cancel button: the menu bar comes
        // back and the panel closes.
        if (view == geoLayout) {
            fragment.menuLayout.setVisibility(View.VISIBLE);
            fragment.searchLayout.setVisibility(View.GONE);
            hide();
        }
    }
}
