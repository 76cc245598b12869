/*
 * Builds JSON report payloads for click, action and user-extra events and posts them to one
 * statistics endpoint through PointGetDataImpl. Each report wraps the event's JSON, plus a fresh
 * BasicData JSON, in a one-element dataList. The send runs on the calling thread and blocks it
 * until the request finishes. Errors are swallowed.
 */
package com.ly.sdk.point.utils;

import android.content.Context;

import com.ly.sdk.log.Log;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.point.entity.BasicData;
import com.ly.sdk.point.entity.UserExtraData;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointReq {

    private static PointReq sharedInstance = null;
    /**
     * Static and set by the constructor, so it holds the application context of whichever instance
     * was created last.
     */
    public static Context context = null;
    private BasicData basicData;
    public static final String POINT_URL = "/action/basicData/report";

    private PointReq(Context context) {
        this.context =context.getApplicationContext();
        basicData = new BasicData(context);
    }

    public static synchronized PointReq getInstance(Context context) {
        // The instance is rebuilt if the static context has been cleared, even when an instance
        // already exists.
        if (sharedInstance == null||PointReq.context == null) {
            sharedInstance = new PointReq(context);
        }
        return sharedInstance;
    }

    /**
     * Payload shape: {"dataList":[{"dataType":"1", <event short name>: event JSON, <basic short
     * name>: basic JSON}]}.
     */
    public void doClick( ClickData clickData){
        try {
            JSONObject data = new JSONObject();
            JSONArray dataList = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("dataType","1");
            jo.put(clickData.getShortName(), clickData.buildJson()) ;
            // A new BasicData is built for every report instead of reusing the field.
            BasicData basicData=new BasicData(context);
            jo.put(basicData.getShortName(),basicData.buildJson());
            dataList.put(jo);
            data.put("dataList",dataList);
            Log.i("LYSDK","埋点上传上报数据 Request_Jason："+data.toString());
            // The base URL comes from the system property ly.stats.url, with a default, followed
            // by POINT_URL. The response is only logged, and a failed send leaves it null.
            String response = PointGetDataImpl.getInstance(context).doRequest(System.getProperty("ly.stats.url", "https://stats.example")+POINT_URL, data.toString());
            Log.i("LYSDK", "埋点响应数据 Result_Jason："+response);
        }catch (Exception e){
        }
    }
    /**
     * Same payload and send as doClick, carrying ActionData instead.
     */
    public void doPoint(ActionData actionData){
        try {
            JSONObject data = new JSONObject();
            JSONArray dataList = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("dataType","1");
            jo.put(actionData.getShortName(), actionData.buildJson()) ;
            BasicData basicData=new BasicData(context);
            jo.put(basicData.getShortName(),basicData.buildJson());
            dataList.put(jo);
            data.put("dataList",dataList);
            Log.i("LYSDK","埋点上传上报数据 Request_Jason："+data.toString());
            String response = PointGetDataImpl.getInstance(context).doRequest(System.getProperty("ly.stats.url", "https://stats.example")+POINT_URL, data.toString());
            Log.i("LYSDK", "埋点响应数据 Result_Jason："+response);
        }catch (Exception e){
        }
    }
    /**
     * Same payload and send as doClick, carrying UserExtraData instead.
     */
    public void doPointRole(UserExtraData userExtraData){
        try {
            JSONObject data = new JSONObject();
            JSONArray dataList = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("dataType","1");
            jo.put(userExtraData.getShortName(), userExtraData.buildJson()) ;
            BasicData basicData=new BasicData(context);
            jo.put(basicData.getShortName(),basicData.buildJson());
            dataList.put(jo);
            data.put("dataList",dataList);
            Log.i("LYSDK","埋点上传上报数据 Request_Jason："+data.toString());
            String response = PointGetDataImpl.getInstance(context).doRequest(System.getProperty("ly.stats.url", "https://stats.example")+POINT_URL, data.toString());
            Log.i("LYSDK", "埋点响应数据 Result_Jason："+response);
        }catch (Exception e){
        }
    }
}
