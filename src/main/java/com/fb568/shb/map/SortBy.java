/*
 * Orders CloudLocation entries by GeoUtil.distance from the owning result's mLatLng, smallest
 * first; addResults sorts with it after each append.
 */
package com.fb568.shb.map;

import com.fb568.shb.util.GeoUtil;

import java.util.Comparator;

class SortBy implements Comparator<CloudLocation>
{
    final CloudSearchResult result;

    SortBy(CloudSearchResult result)
    {
        this.result = result;
    }

    @Override
    public int compare(CloudLocation left, CloudLocation right)
    {
        return Double.compare(GeoUtil.distance(result.mLatLng, left.getLocation()), GeoUtil.distance(result.mLatLng, right.getLocation()));
    }
}
