/*
 * Logs API request and response text at error level under separate tags, shortening the fixed
 * search API base URL to ".../".
 */
package com.meldara.casewatch.util;

import android.util.Log;

import java.util.HashMap;

public class ApiLogger {

    public static HashMap<String, HashMap<String, String>> cache;

    public static boolean enabled = true;

    public static void logRequest(String requestLog) {
        // Every occurrence is replaced, not only the first.
        requestLog = requestLog.replace("https://api.service.example/API/Search/", ".../");
        Log.e("***CW_BD_API_LOG***", requestLog);
    }

    public static void logResponse(String response) {
        response = response.replace("https://api.service.example/API/Search/", ".../");
        Log.e("***CW_BD_RES_LOG***", response);
    }


}
