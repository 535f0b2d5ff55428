/*
 * Serializable value object for one point: coordinates, address, city, contact details and record
 * metadata. Several getters reshape what they return, giving the address without its province
 * prefix and a default city. The points methods turn a location into '|'-separated text and parse
 * the seven-field form back.
 */
package com.fb568.shb.map;

import com.fb568.shb.util.MiscUtil;

import java.io.Serializable;
import java.net.URLEncoder;

/**
 * 定位信息
 */
public class SLocation implements Serializable
{

    private static final long serialVersionUID = 1L;

    public static final int TYPE_ORDER = 1;

    public static final int TYPE_ERVER = 2;

    public static final String LOCATION_TYPE = "LOCATION_TYPE";

    public static final int LOCATION_START = 1;

    public static final int LOCATION_MIDD = 2;

    public static final int LOCATION_END = 3;

    /**
     * Shows only the coordinates, longitude first.
     */
    @Override
    public String toString()
    {
        return "Location [longitude=" + longitude + ", latitude=" + latitude + "]";
    }

    /**
     * 类型
     * 
     * @see #TYPE_ORDER
     * @see #TYPE_ERVER
     */
    private int type;

    /**
     * 编号
     */
    private int index;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 联系人
     */
    private String contact = "";

    /**
     * 联系电话
     */
    private String phone = "";

    private String poi;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 名字
     */
    private String name;

    /**
     * 来源
     */
    private String source;

    /**
     * 记录id
     */
    private String recordId;

    /**
     * 精度
     */
    private float accurate;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 城市名
     */
    private String city;
    /**
     * 城市code
     */
    private String citycode;

    private int sId;

    public SLocation()
    {

    }

    public SLocation(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getAccurate()
    {
        return accurate;
    }

    /**
     * Returns an empty string for null; otherwise drops everything up to and including the first
     * 省, unless it is the first character, so "广东省广州市天河区" gives "广州市天河区".
     */
    public String getAddress()
    {
        if ( address == null )
        {
            return "";
        }
        else
        {
            int pos = address.indexOf("省");
            if ( pos > 0 )
            {
                return address.substring(pos + 1, address.length());
            }
            else
            {
                return address;
            }
        }

    }

    public String getCity()
    {
        // Any city that MiscUtil.isEmpty reports empty reads as 广州, which toPoints and
        // toParamsPoints then write.
        return MiscUtil.isEmpty(city) ? "广州" : city;
    }

    public String getCitycode()
    {
        return citycode;
    }

    public String getContact()
    {
        return contact;
    }

    public int getIndex()
    {
        return index;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public String getName()
    {
        return name;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getPoi()
    {
        return poi;
    }

    public String getRecordId()
    {
        return recordId;
    }

    public String getSource()
    {
        return source;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int getType()
    {
        return type;
    }

    public int getsId()
    {
        return sId;
    }

    public boolean isAvailable()
    {
        // Accepts latitude strictly between 0 and 90 and longitude strictly between 10 and 180, so
        // the unset point (0, 0) and any southern or western coordinate fail.
        return latitude > 0 && latitude < 90 && longitude > 10 && longitude < 180;
    }

    /**
     * 是否可用
     */
    public boolean isUserfull()
    {
        // Needs a non-empty raw address field and both coordinates above zero; unlike isAvailable,
        // it sets no upper bounds.
        return !MiscUtil.isEmpty(address) && !(latitude <= 0) && !(longitude <= 0);
    }

    public void setAccurate(float accurate)
    {
        this.accurate = accurate;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCitycode(String citycode)
    {
        this.citycode = citycode;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setPoi(String poi)
    {
        this.poi = poi;
    }

    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setsId(int sId)
    {
        this.sId = sId;
    }

    /**
     * 轨迹位置转换Location
     * 
     * @param points
     * @return
     */
    public SLocation toLocationFromPoints(String points)
    {
        // Ignores this instance and builds a new one. The text must hold at least seven
        // '|'-separated fields in the order toPoints writes them, longitude first; otherwise
        // indexing or parseDouble throws.
        SLocation pLocation = new SLocation();
        // The -1 limit keeps trailing empty fields, so "113.3|23.1|广州|||null|" splits into seven
        // parts with the last one empty; a plain split would drop it and fields[6] would fail.
        String[] fields = points.split("\\|", -1);
        pLocation.setLongitude(Double.parseDouble(fields[0]));
        pLocation.setLatitude(Double.parseDouble(fields[1]));
        pLocation.setCity(fields[2]);
        pLocation.setContact(fields[3]);
        pLocation.setPhone(fields[4]);
        pLocation.setPoi(fields[5]);
        // The address is stored as the text arrives; encoded fields are not decoded here.
        pLocation.setAddress(fields[6]);
        return pLocation;
    }

    /**
     * Writes longitude|latitude|city, for example "113.3|23.1|广州" for a point at latitude 23.1,
     * longitude 113.3 with no city set.
     */
    public String toParamsPoints()
    {
        String city = getCity();
        StringBuilder build = new StringBuilder();
        build.append(longitude).append("|").append(latitude).append("|").append(city);
        return build.toString();
    }

    /**
     * Writes seven '|'-separated fields: longitude, latitude, city, contact, phone, poi and
     * address. Unencoded, a point at latitude 23.1, longitude 113.3 with nothing else set gives
     * "113.3|23.1|广州|||null|", because contact and phone start empty and a null poi is appended as
     * null.
     */
    public String toPoints(boolean isEncode)
    {
        // City and address come from getCity and getAddress, so the default city and the province
        // cut apply to the output.
        String city = getCity();
        String contact = getContact();
        String poi = getPoi();
        String address = getAddress();
        if ( isEncode )
        {
            // Uses the deprecated single-argument encode, which applies the platform default
            // charset; an unset city, poi or address is written empty.
            city = URLEncoder.encode(city == null ? "" : city);
            contact = URLEncoder.encode(contact);
            poi = URLEncoder.encode(poi == null ? "" : poi);
            address = URLEncoder.encode(address == null ? "" : address);
        }

        StringBuilder build = new StringBuilder();
        build.append(longitude).append("|").append(latitude).append("|").append(city).append("|").append(contact)
                .append("|").append(getPhone()).append("|").append(poi).append("|").append(address);
        return build.toString();
    }

    /**
     * Gives the coordinates as longitude,latitude, for example "113.3,23.1".
     */
    public String toResString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(longitude);
        sb.append(",");
        sb.append(latitude);
        return sb.toString();
    }

}
