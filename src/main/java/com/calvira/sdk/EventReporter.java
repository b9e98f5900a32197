/*
 * Builds a JSON report from an event number and the shared static payload text, each stored under
 * a numeric string key.
 */
package com.calvira.sdk;

import android.util.Base64;

import org.json.JSONObject;

public class EventReporter {
   
   /**
    * Shared by all callers, and empty until something assigns it.
    */
   public static String payload = "";
   
   /**
    * The event goes under key "0" and the payload, Base64-encoded, under key "1". Any error is
    * swallowed.
    */
   public static void buildReport(int event) {
      try {
         JSONObject report = new JSONObject();
         report.put("0", event);
         // The payload bytes use the platform default charset, and DEFAULT Base64 adds line breaks
         // to long output.
         report.put("1", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));
         report.toString();
      } catch (Throwable e) {
         int errorCode = ReportConstants.DEFAULT_CODE;
      }
   }
}
