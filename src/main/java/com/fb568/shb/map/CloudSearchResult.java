/*
 * Holds the places gathered for one search centre and keeps them in SortBy order as batches
 * arrive; message, status and total are plain values set from outside.
 */
package com.fb568.shb.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索结果
 */
public class CloudSearchResult
{
    private List<CloudLocation> results;
    private String message;
    private int status;
    private int total;

    /**
     * 中心地址
     */
    LatLng mLatLng;

    public CloudSearchResult(LatLng latLng)
    {
        this.mLatLng = latLng;

    }

    /**
     * Creates the list on the first batch, so getResults stays null until then. Every append
     * re-sorts the whole list, so earlier and later batches interleave in SortBy order.
     */
    public void addResults(List<CloudLocation> results)
    {
        if ( this.results == null )
        {
            this.results = new ArrayList<CloudLocation>();
        }

        this.results.addAll(results);
        // 对结果进行排序
        Collections.sort(this.results, new SortBy(this));
    }

    public String getMessage()
    {
        return message;
    }

    public List<CloudLocation> getResults()
    {
        return results;
    }

    public int getStatus()
    {
        return status;
    }

    public int getTotal()
    {
        return total;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResults(List<CloudLocation> results)
    {
        this.results = results;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setmLatLng(LatLng mLatLng)
    {
        this.mLatLng = mLatLng;
    }
    
    
}
