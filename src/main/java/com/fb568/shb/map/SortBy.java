package com.fb568.shb.map;

import com.fb568.shb.util.GeoUtil;

import java.util.Comparator;

class SortBy implements Comparator<CloudLocation>
{
    final CloudSearchResult point;

    SortBy(CloudSearchResult spoint)
    {
        point = spoint;
    }

    @Override
    public int compare(CloudLocation left, CloudLocation right)
    {
        return Double.compare(GeoUtil.distance(point.mLatLng, left.getLocation()), GeoUtil.distance(point.mLatLng, right.getLocation()));
    }
}
