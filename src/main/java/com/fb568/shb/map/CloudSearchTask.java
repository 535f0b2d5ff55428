/*
 * Performs one signed place search request over HTTP for a single query around a "lat,lng"
 * location and hands the parsed CloudSearchResult to its listener. doInBackground builds the
 * parameters, signs them with MD5 into the sn value, sends the GET and parses the JSON body into
 * searchResult through handerResult. onFinish then passes that result and the query back unless
 * stopSearch has set flagStop. CloudSearch creates one task per query and runs each on its own
 * thread.
 */
package com.fb568.shb.map;

import com.fb568.shb.BackgroundTask;
import com.fb568.shb.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CloudSearchTask extends BackgroundTask
{
    public interface OnCloudSearchTaskListener
    {
        public void onCloudSearchTask(CloudSearchResult searchResult, String query);
    }

    /**
     * 查询关键字
     */
    private String query;

    /**
     * 搜索半径 &radius=3000
     */
    private final String radius = "3000";

    /**
     * 每页多少个 &page_size=10
     */
    private final String page_size = "10";

    /**
     * 经纬度
     */
    private String location;

    /**
     * 查询结果
     */
    private CloudSearchResult searchResult;

    private OnCloudSearchTaskListener mCloudSearchListener;
    
    /**
     * 停止
     */
    private boolean flagStop = false;

    /**
     * 
     * @param query
     *            关键字
     */
    public CloudSearchTask(String query, String location, OnCloudSearchTaskListener mCloudSearchListener)
    {
        super();
        this.query = query;
        this.location = location;
        this.mCloudSearchListener = mCloudSearchListener;
    }

    /**
     * 解析后台返回结果
     * 
     * @param json
     */
    private void handerResult(String json)
    {
      // A null json, as passed after any failure, goes straight to JsonUtil.fromJson; searchResult
      // holds whatever it returns.
      searchResult =   JsonUtil.fromJson(json, CloudSearchResult.class);
    }

    /**
     * Collects all bytes in 1024-byte chunks and decodes once as UTF-8 at the end, so a multi-byte
     * character split across two reads still decodes correctly.
     */
    private String inStream2String(InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ( (len = is.read(buffer)) != -1 )
        {
            baos.write(buffer, 0, len);
        }

        return new String(baos.toByteArray(), "UTF-8");
    }

    /**
     * 请求网络进行云图搜索
     * 
     * @param query
     *            查询关键字
     * @param location
     *            查询位置
     */
    private void onCloudSearch(String query, String location)
    {
        // 搜索半径
        String radius = "3000";
        // 搜索格式
        String output = "json";
        String scope = "1";
        // 每页结果数量
        String page_size = "10";
        // 百度秘钥
        String ak = "YOUR_BAIDU_AK";
        // 时间戳（毫秒）
        String timestamp = System.currentTimeMillis() + "";

        // A LinkedHashMap keeps insertion order, so the signed parameter string lists the keys in
        // the same order as the URL built below.
        Map<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("query", query);
        paramsMap.put("location", location);
        paramsMap.put("radius", radius);
        paramsMap.put("output", output);
        paramsMap.put("scope", scope);
        paramsMap.put("page_size", page_size);
        paramsMap.put("ak", ak);
        paramsMap.put("timestamp", timestamp);

        try
        {
            String paramsStr = toQueryString(paramsMap);

            // 组装需要MD5校验的字符串
            String wholeStr = "/place/v2/search?" + paramsStr + "YOUR_BAIDU_SK";
            // 对上面wholeStr再作utf-8编码
            String tempStr = URLEncoder.encode(wholeStr, "UTF-8");
            // 调用下面的MD5方法算出校验和
            String md5 = MD5(tempStr);

            StringBuilder url = new StringBuilder();
            url.append("http://api.map.baidu.com/place/v2/search");
            // The query is encoded as in the signed string; the other values need no encoding.
            url.append("?query=").append(URLEncoder.encode(query, "UTF-8"));
            url.append("&location=").append(location);
            url.append("&radius=").append(radius);
            url.append("&output=").append(output);
            url.append("&scope=").append(scope);
            url.append("&page_size=").append(page_size);
            url.append("&ak=").append(ak);
            url.append("&timestamp=").append(timestamp);
            url.append("&sn=").append(md5);

            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(url.toString());

            HttpResponse response = client.execute(request);

            String json = inStream2String(response.getEntity().getContent());
            handerResult(json);
        }
        catch ( Exception e )
        {
            // Any exception while building, sending or reading the request lands here, including
            // one from parsing, so doInBackground never throws and searchResult is reassigned from
            // a null body.
            handerResult(null);
        }
    }

    /**
     * Returns the lowercase hex MD5 digest, two characters per byte, or null if the platform has
     * no MD5. getBytes uses the default charset, but here it only sees URL-encoded ASCII text.
     */
    public String MD5(String str)
    {
        MessageDigest md5 = null;
        try
        {
            md5 = MessageDigest.getInstance("MD5");
        }
        catch ( NoSuchAlgorithmException e )
        {

            return null;
        }

        byte[] md5Bytes = md5.digest(str.getBytes());

        StringBuffer hexValue = new StringBuffer();

        for ( int i = 0; i < md5Bytes.length; i++ )
        {

            // Masking turns a signed byte such as -1 into 255, and the zero pad below writes 10 as
            // "0a" rather than "a", so a digest is always 32 characters.
            int val = md5Bytes[i] & 0xff;

            if ( val < 16 )
                hexValue.append("0");

            hexValue.append(Integer.toHexString(val));

        }

        return hexValue.toString();

    }

    @Override
    public void doInBackground()
    {
        onCloudSearch(query, location);
    }

    @Override
    public void onFinish()
    {
        // A task flagged by stopSearch stays silent, so a CloudSearch that has moved on to a new
        // search never receives this stale result.
        if ( mCloudSearchListener != null && !flagStop )
        {
            mCloudSearchListener.onCloudSearchTask(searchResult, query);
        }
    }
    
    /**
     * 停止查询
     */
    public void stopSearch()
    {
        flagStop = true;
    }

    /**
     * Builds key=value pairs joined by &, URL-encoding each value. A value with commas is split,
     * each part encoded and rejoined with literal commas, so "23.1,113.3" stays as written instead
     * of becoming "23.1%2C113.3".
     */
    public String toQueryString(Map<?, ?> data) throws UnsupportedEncodingException
    {

        StringBuffer queryString = new StringBuffer();

        for ( Map.Entry<?, ?> pair : data.entrySet() )
        {
            queryString.append(pair.getKey() + "=");
            // String.split drops trailing empty parts, so "a," yields one part and is encoded
            // whole as "a%2C".
            String[] strs = pair.getValue().toString().split(",");

            // 如果是多个值，则逐个进行编码
            if ( strs.length > 1 )
            {
                for ( String str : strs )
                {
                    queryString.append(URLEncoder.encode(str, "UTF-8") + ",");
                }
                queryString.deleteCharAt(queryString.length() - 1);
                queryString.append("&");
            }
            else
            {
                // 如果只有单个值，则这样编码
                queryString.append(URLEncoder.encode((String) pair.getValue(), "UTF-8") + "&");
            }

        }

        // Removes the final &; an empty map yields an empty string.
        if ( queryString.length() > 0 )
        {
            queryString.deleteCharAt(queryString.length() - 1);
        }

        return queryString.toString();
    }

}
