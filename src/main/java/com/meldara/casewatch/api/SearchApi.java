package com.meldara.casewatch.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.casewatch.util.ApiLogger;
import com.loopj.android.http.JsonHttpResponseHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SearchApi {

    private static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
        httpClient = clientBuilder.build();
    }

    /**
     * This method is used to create object of request builder
     *
     * @param builder ignored; a new request builder is always returned
     * @return request builder
     */
    public static Request.Builder createRequestBuilder(Request.Builder builder) {
        builder = new Request.Builder();
        return builder;
    }

    /**
     * Sends request by constructing\building request from supplied builder argument.
     *
     * @param builder  builder object - for building API requests
     * @param callback callback method when request completed
     */
    public static void sendRequest(final Activity activity, Request.Builder builder,
                                   final ResponseCallback callback) {
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and logged before the response.isSuccessful() check, so it is logged on
                // both branches; only when isSuccessful() is true is it parsed, otherwise it goes to onError.
                String responseString = response.body().string();

                ApiLogger.logResponse(call.request().url() + " => " + responseString);

                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;

                    try {
                        // An empty body becomes an empty JSONObject, so onSuccess still fires with
                        // no fields.
                        if (TextUtils.isEmpty(responseString)) {
                            responseString = new JSONObject().toString();
                        }

                        jsonObject = new JSONObject(responseString);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Copied into a final local because the anonymous Runnable can only capture
                    // final or effectively final variables.
                    final JSONObject result = jsonObject;

                    // Callbacks run on the activity's UI thread, never on the thread that
                    // delivered the response.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError("Invalid JSON response");
                            }
                        }
                    });

                } else {
                    final String error = "HTTP " + response.code() + ": " + responseString;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiLogger.logResponse(call.request().url() + " => " + e.getMessage());
                        String error = e.getMessage() != null ? e.getMessage() : e.toString();
                        callback.onError(error);
                        Log.w("failure Response", error);
                    }
                });
            }
        });
    }

    public static String buildUrl(String endpoint) {
        String url;
        // The system property casewatch.api.base points the app at another server (this machine's
        // replacement server in tests and the start command).
        url = System.getProperty("casewatch.api.base", "https://api.search-service.example/API/Search/") + endpoint;
        Log.e("***URL****", url);
        return url;
    }

    public static void postSearch(Activity activity,String action, JSONObject json, final JsonHttpResponseHandler handler) {
        ApiLogger.logRequest(buildUrl(action) + " => POST  => " + json.toString());

        RequestBody body = RequestBody.create(MediaType.get("application/json"), json.toString());

        // The argument is ignored by createRequestBuilder; a fresh builder comes back.
        Request.Builder builder = SearchApi.createRequestBuilder(new Request.Builder());
        builder.url(SearchApi.buildUrl(action));
        builder.post(body);

        // Called before the request is sent.
        handler.onStart();

        SearchApi.sendRequest(activity,builder, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Errors reach the handler with 0 as the first argument, successes with 1. The
                // throwable carries the error text, as callers show its message.
                handler.onFailure(0, null, error, new Throwable(error));
            }

            @Override
            public void onSuccess(JSONObject json) {
                handler.onSuccess(1, null, json);
            }
        });
    }

}
