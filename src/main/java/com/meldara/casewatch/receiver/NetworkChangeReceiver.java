package com.meldara.casewatch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldara.casewatch.api.ApiRequests;

/**
 * Reports the connection state to the callback on every broadcast it is registered for
 * (ConnectivityManager.CONNECTIVITY_ACTION).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private BooleanCallback callback;

    public NetworkChangeReceiver(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onResult(ApiRequests.isNetworkAvailable(context));
    }
}
