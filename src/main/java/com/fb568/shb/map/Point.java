package com.fb568.shb.map;

/**
 * 坐标点 (Baidu place API "location")
 */
public class Point
{
    /**
     * Unset fields stay 0.0, which cannot be told apart from a real zero coordinate.
     */
    private double lat;
    private double lng;

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }
}
