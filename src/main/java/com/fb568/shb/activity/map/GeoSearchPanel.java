/*
 * Runs the search panel of the useful-addresses screen. It filters the activity's loaded addresses
 * by a query into the panel's own adapter, then shows either the result list or an empty view.
 * show opens the panel and puts focus and the keyboard on the shared search input. hide closes it
 * and clears the input, the results and the keyboard. Tapping the panel background brings back the
 * activity's menu layout. Result taps go to the activity's item click listener, so that listener
 * must be set before the panel is built.
 */
package com.fb568.shb.activity.map;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.adapter.AddressAdapter;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

class GeoSearchPanel implements View.OnClickListener {
    final UsefulAddressesActivity activity;
    private LinearLayout geoLayout;
    private ListView geoListView;
    private LinearLayout emptyView;
    private TextView emptyTitleView;
    private TextView emptyMessageView;
    private AddressAdapter adapter;

    @Override
    public void onClick(View view) {
        // Clicks from both geoLayout and the empty view arrive here, but only a geoLayout tap
        // closes the panel. A tap on the empty view is consumed and nothing happens.
        if (view == geoLayout) {
            activity.menuLayout.setVisibility(View.VISIBLE);
            activity.searchLayout.setVisibility(View.GONE);
            hide();
        }
    }

    public GeoSearchPanel(UsefulAddressesActivity activity) {
        this.activity = activity;
        geoLayout = activity.findViewById(R.id.geo_layout);
        geoLayout.setOnClickListener(this);
        geoListView = activity.findViewById(R.id.lv_geo);
        adapter = new AddressAdapter(this.activity);
        geoListView.setAdapter(adapter);
        geoListView.setOnItemClickListener(activity.itemClickListener);
        emptyView = activity.findViewById(R.id.empty_view);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setOnClickListener(this);
        emptyTitleView = activity.findViewById(R.id.textViewEmpty1);
        // The title is hidden, so the empty view shows only the "无结果" message.
        emptyTitleView.setVisibility(View.GONE);
        emptyMessageView = activity.findViewById(R.id.textViewEmpty2);
        emptyMessageView.setText("无结果");
    }

    void filter(String query) {
        // An empty query leaves the previous results and list visibility untouched.
        if (!MiscUtil.isEmpty(query)) {
            List<SLocation> filtered = new ArrayList<>();
            for (SLocation l : activity.addresses) {
                // Each location is tested with a case-sensitive substring match on poi, contact,
                // address and phone, in that order. Testing stops at the first hit, so a location
                // is added at most once. Address has no null check and must be non-null.
                if (l.getPoi()!=null && l.getPoi().contains(query)) {
                    filtered.add(l);
                } else if (l.getContact() != null && l.getContact().contains(query)) {
                    filtered.add(l);
                } else if (l.getAddress().contains(query)) {
                    filtered.add(l);
                } else if (l.getPhone() != null && l.getPhone().contains(query)) {
                    filtered.add(l);
                }
            }
            adapter.setLocations(filtered);
            // A count of zero or less swaps the list for the empty view; any result shows the list
            // instead.
            updateEmptyState(adapter.getCount() <= 0);
        }
    }

    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            geoListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            geoListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * show geo search panel
     */
    public void show() {
        geoLayout.setVisibility(View.VISIBLE);
        activity.searchInput.requestFocus();
        activity.showKeyboard(activity.searchInput);
    }

    /**
     * hide geo search panel
     */
    public void hide() {
        geoLayout.setVisibility(View.GONE);
        // Both the list and the empty view are hidden here, so after the next show neither appears
        // until a non-empty query is filtered.
        geoListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        activity.searchInput.setText("");
        adapter.clear();
        activity.hideKeyboard(activity.searchInput);
    }
}
