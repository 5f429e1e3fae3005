package com.meldara.casewatch.receiver;

import com.meldara.casewatch.MainApplication;
import com.meldara.casewatch.api.ApiRequests;

/**
 * Network state for callers that hold no Context, read through the application context.
 */
public class ConnectivityChecker {

    public static boolean isConnected() {
        return ApiRequests.isNetworkAvailable(MainApplication.getContext());
    }
}
