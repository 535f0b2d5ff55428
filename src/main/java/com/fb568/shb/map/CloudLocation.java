/*
 * Read-only place record holding a name, an address and a Point, with getters only; each returns
 * null until the fields are filled.
 */
package com.fb568.shb.map;

/**
 * 云图搜索结果中的地点 (Baidu place API result)
 */
public class CloudLocation
{
    private String name;
    private String address;
    private Point location;

    public String getName()
    {
        return name;
    }

    public String getAddress()
    {
        return address;
    }

    public Point getLocation()
    {
        return location;
    }
}
