/*
 * Reports one completed play interval to the server and applies the duration totals it returns.
 * reportTime, called when a DurationStatistics timer finishes, returns early unless a user token
 * exists with anti-addiction type 0. It then posts an encrypted JSON body on a new thread and
 * hands the reply to parseTimeReport. That method decrypts it and passes the day and total
 * durations to LYRatingSystemConfig when the limit type is not 0.
 */
package com.ly.sdk.rating.timer;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.utils.SE;

import org.json.JSONException;
import org.json.JSONObject;

public class LYReport {
  private static String createReportTimeJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("resId", "" +
          LYSDK.getInstance().getUToken().getUserID());

      json.put("intervalTs", DurationStatistics.getInstance().getCountdownTime());
      json.put("sdkVersion", 3);
      // org.json removes a key that is put with null, so the body carries no extendParam entry.
      json.put("extendParam",(null));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    return json.toString();
  }

  private static void parseTimeReport(byte[] content) {
    String result = SE.DO_DECRYPT(content);
    Log.d("LYSDK", "resultstr =  " + SE.DO_DECRYPT(content));

    try {
      JSONObject reportJsonObject = new JSONObject(result);
      int code=reportJsonObject.optInt("code");
      // Only code 200 with its data is applied. Missing duration fields read as 0.
      if (code ==200) {
        // getJSONObject throws when data is absent, and the catch below then skips the update.
        JSONObject data=reportJsonObject.getJSONObject("data");
        long curDayDuration=data.optLong("curDayDuration");
        long totalDuration=data.optLong("totalDuration");
        long currentTime =data.optLong("currentTime");
        if(LYUser.getInstance().supportGameLimmitType()!= 0) {
          LYRatingSystemConfig.handleTimeLimmitEevent(curDayDuration, totalDuration, currentTime);
        }
      } else {
        Log.d("LYSDK", "reportTime fail");
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }



  public static void reportTime() {
    Log.d("LYSDK", "LYReport token = " + LYSDK.getInstance().getUToken());
    if(LYSDK.getInstance().getUToken() == null || LYSDK.getInstance().getUToken().getAntiAddictType() != 0)
      return;

    // The network call runs off the caller's thread. Any exception, such as a failed post, is only
    // printed.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          String post_url = System.getProperty("ly.track.url", "https://track.example") + "/action/onlineTime/report";
          byte[] response = LYHttpUtils.httpPostByte(post_url, SE.DO_ENCRYPT(createReportTimeJson()));
          Log.d("LYSDK", "reportTime Json = " + createReportTimeJson());
          Log.d("LYSDK", "reportTime req  = " + SE.DO_DECRYPT(SE.DO_ENCRYPT(createReportTimeJson())));
          Log.d("LYSDK", "resultbyte =  " + new String(response));
          parseTimeReport(response);
        }catch(Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

}
