/*
 * Runs a nearby place search around one point as a set of CloudSearchTask threads, one for a given
 * keyword or one per QUERYS entry, and merges their answers into one CloudSearchResult.
 * onLocationSearch resets the shared result, stops earlier tasks and records each new task in
 * taskMap under its query. Each finishing task calls back onCloudSearchTask, which drops it from
 * the map; the listener set by init hears the merged result once the map is empty. destroy clears
 * the listener and stops what is still running.
 */
package com.fb568.shb.map;

import com.baidu.mapapi.model.LatLng;
import com.fb568.shb.util.MiscUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 云图搜索
 */
public class CloudSearch implements CloudSearchTask.OnCloudSearchTaskListener
{

    public interface OnCloudSearchListener
    {
        public void onCloudSearchResult(CloudSearchResult result, int state);
    }

    private static CloudSearch insatnce;

    /**
     * 查询表
     */
    static final String[] QUERYS = { "小区", "公司", "酒店", "工厂", "大厦", "医院", "洗浴", "超市", "家具" };

    /**
     * 云图搜查结果监听器
     */
    private OnCloudSearchListener mCloudSearchListener;

    /**
     * 任务集合
     */
    private Map<String, CloudSearchTask> taskMap = new HashMap<String, CloudSearchTask>();

    /**
     * 云图查询结果
     */
    private CloudSearchResult result;

    private CloudSearch()
    {
    }

    public static CloudSearch getInsatnce()
    {
        if ( insatnce == null )
        {
            insatnce = new CloudSearch();
        }
        return insatnce;
    }

    /**
     * Flags every running task to stop, so its finish no longer calls back, and empties taskMap.
     */
    private synchronized void stopTask()
    {

        Iterator<Map.Entry<String, CloudSearchTask>> it = taskMap.entrySet().iterator();
        while ( it.hasNext() )
        {
            it.next().getValue().stopSearch();
            it.remove();
        }
    }

    public void destroy()
    {
        mCloudSearchListener = null;
        stopTask();
    }

    public void init(OnCloudSearchListener mCloudSearchListener)
    {
        this.mCloudSearchListener = mCloudSearchListener;
    }

    @Override
    public void onCloudSearchTask(CloudSearchResult taskResult, String query)
    {
        taskMap.remove(query);
        if ( taskResult != null && taskResult.getResults() != null && taskResult.getResults().size() > 0 )
        {
            result.addResults(taskResult.getResults());
        }

        // Only the last outstanding task triggers the listener. State 1 is passed even when no
        // task found anything, which leaves result with null results.
        if ( taskMap.isEmpty() && mCloudSearchListener != null )
        {
            mCloudSearchListener.onCloudSearchResult(result, 1);
        }

    }

    public void onLocationSearch(LatLng latLng)
    {
        onLocationSearch(latLng, null);
    }

    public void onLocationSearch(LatLng latLng, String keyword)
    {
        // For latitude 23.1 and longitude 113.3 this gives "23.1,113.3".
        String location = String.valueOf(latLng.latitude) + "," + latLng.longitude;
        result = new CloudSearchResult(latLng);
        stopTask();
        if ( !MiscUtil.isEmpty(keyword) )
        {
            CloudSearchTask task = new CloudSearchTask(keyword, location, this);
            taskMap.put(keyword, task);
            new Thread(task).start();
        }
        else
        {

            for ( String query : QUERYS )
            {
                CloudSearchTask task = new CloudSearchTask(query, location, this);
                taskMap.put(query, task);
                new Thread(task).start();
            }
        }

    }

}
