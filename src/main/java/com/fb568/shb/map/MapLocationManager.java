/*
 * Wraps a Baidu location client for one-shot position requests. requestLocation configures and
 * starts the client, and the first onReceiveLocation stops it again and reports an SLocation with
 * state 1, or null with state 0. The constructor creates the client and registers this object as
 * its listener. destory stops and releases the client, after which requestLocation does nothing.
 * City names and codes are matched through two parallel string-array resources.
 */
package com.fb568.shb.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;

/**
 * 百度地图定位管理
 */
public class MapLocationManager implements BDLocationListener
{

    public interface LocateListener
    {
        public void onLocationChanged(SLocation mapLocation, int state);
    }

    private String Tag = "LocationManagers";

    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    private LocationClient mLocationClient = null;
    /**
     * True from start until the first fix or a stop; while it is set, further requestLocation
     * calls are ignored and the earlier listener is kept.
     */
    private boolean isLocating = false;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 定位监听器
     */
    private LocateListener mListener;

    private static final int scanSpan = 3000;

    public MapLocationManager(Context context)
    {
        super();
        this.mContext = context;
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);

    }

    /**
     * 获取城市名称
     */
    private String getCityByCode(Context context, String code)
    {
        // Finds the code by exact match in city_code and returns the name at the same index of
        // city_name, or an empty string for an empty or unknown code. The loop runs over
        // city_name's length, so both arrays must line up.
        if ( !MiscUtil.isEmpty(code) )
        {
            String[] city = context.getResources().getStringArray(R.array.city_name);
            String[] citycode = context.getResources().getStringArray(R.array.city_code);

            int cityCount = city.length;

            int index = 0;
            int pos = -1;
            while ( index < cityCount )
            {
                String temp = citycode[index];
                if ( code.equals(temp) )
                {
                    pos = index;
                    break;
                }
                index++;
            }

            if ( pos >= 0 )
            {
                return city[pos];
            }
        }
        return "";

    }

    /**
     * Requests bd09ll coordinates with address text in the configured high-accuracy mode,
     * repeating every scanSpan; the repeat has no effect because each first fix stops the client.
     */
    private void setLocationOption(boolean gpsEnable, boolean saveEnable)
    {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(gpsEnable);
        option.setCoorType("bd09ll");
        option.setLocationMode(locationMode);
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpan);
        mLocationClient.setLocOption(option);
    }

    /**
     * 注销
     */
    public void destory()
    {

        if ( mLocationClient != null )
        {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            // Nulling the client turns later requestLocation and stopLocation calls into no-ops.
            isLocating = false;
            mLocationClient = null;
        }

    }

    /**
     * 根据城市名称获取citycode
     */
    public String getCityCodeByName(Context context, String cityname)
    {
        if ( !MiscUtil.isEmpty(cityname) )
        {
            String[] city = context.getResources().getStringArray(R.array.city_name);
            String[] citycode = context.getResources().getStringArray(R.array.city_code);

            int cityCount = city.length;

            int index = 0;
            int pos = -1;
            while ( index < cityCount )
            {
                String temp = city[index];
                // This is a prefix match, so a full name with a suffix still finds its shorter
                // entry, and the first matching entry in array order wins.
                if ( cityname.startsWith(temp) )
                {
                    pos = index;
                    break;
                }
                index++;
            }

            if ( pos >= 0 )
            {
                return citycode[pos];
            }
        }
        return "";

    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // Stopping first makes each request deliver a single fix and clears isLocating, so a new
        // request can start.
        stopLocation();
        // A fix without a city code counts as a failure.
        if ( location != null && location.getCityCode() != null )
        {
            SLocation slocation = new SLocation();
            slocation.setLatitude(location.getLatitude());

            slocation.setLongitude(location.getLongitude());

            slocation.setAddress(location.getAddrStr());
            slocation.setCitycode(location.getCityCode());
            slocation.setCity(location.getCity());
            if ( MiscUtil.isEmpty(slocation.getCity()) )
            {
                slocation.setCity(getCityByCode(mContext, location.getCityCode()));
            }
            // The SDK's radius is stored as the accuracy.
            slocation.setAccurate(location.getRadius());
            if ( mListener != null )
            {
                mListener.onLocationChanged(slocation, 1);

            }

        }
        else
        {
            if ( mListener != null )
            {
                mListener.onLocationChanged(null, 0);
            }
        }

    }

    public void requestLocation(LocateListener listener)
    {
        if ( mLocationClient != null && !isLocating )
        {
            this.mListener = listener;
            isLocating = true;
            // GPS is left off for these requests.
            setLocationOption(false, true);
            mLocationClient.start();
        }
    }

    public void stopLocation()
    {
        if ( mLocationClient != null )
        {
            mLocationClient.stop();
            isLocating = false;
        }
    }
}
