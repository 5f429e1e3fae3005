package com.meldara.casewatch.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.casewatch.util.ApiLogger;
import e.e.a.a.c_2;

import i.a0;
import i.c0;
import i.d0;
import i.e0;
import i.f_2;
import i.g_2;
import i.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SearchApi {

    private static a0 httpClient;

    static {
        a0.a clientBuilder = new a0().A();
        clientBuilder.b(120L, TimeUnit.SECONDS);
        clientBuilder.G(120L, TimeUnit.SECONDS);
        httpClient = clientBuilder.a();
    }

    /**
     * This method is used to create object of request builder
     *
     * @param builder ignored; a new request builder is always returned
     * @return request builder
     */
    public static c0.a createRequestBuilder(c0.a builder) {
        builder = new c0.a();
        return builder;
    }

    /**
     * Sends request by constructing\building request from supplied builder argument.
     *
     * @param builder  builder object - for building API requests
     * @param callback callback method when request completed
     */
    public static void sendRequest(final Activity activity, c0.a builder,
                                   final ResponseCallback callback) {
        httpClient.B(builder.a()).s(new g_2() {
            @Override
            public void a(f_2 call, e0 response) throws IOException {
                // The body is read and logged before the response.M() check, so it is logged on
                // both branches; only when M() is true is it parsed and handed on.
                String responseString = response.b().m();

                ApiLogger.logResponse(call.e().i() + " => " + responseString);

                if (response.M()) {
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
                            }
                        }
                    });

                }
            }

            @Override
            public void b(final f_2 call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiLogger.logResponse(call.e().i() + " => " + e.getMessage());
                        String error = e.getMessage().toString();
                        callback.onError(error);
                        Log.w("failure Response", error);
                    }
                });
            }
        });
    }

    public static String buildUrl(String endpoint) {
        String url;
        url = "https://api.search-service.example/API/Search/" + endpoint;
        Log.e("***URL****", url);
        return url;
    }

    public static void postSearch(Activity activity,String action, JSONObject json, final c_2 handler) {
        ApiLogger.logRequest(buildUrl(action) + " => POST  => " + json.toString());

        d0 body = d0.c(z.f("application/json"), json.toString());

        // The argument is ignored by createRequestBuilder; a fresh builder comes back.
        c0.a builder = SearchApi.createRequestBuilder(new c0.a());
        builder.g(SearchApi.buildUrl(action));
        builder.e(body);

        // Called before the request is sent.
        handler.j();

        SearchApi.sendRequest(activity,builder, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Errors reach the handler with 0 as the first argument, successes with 1.
                handler.s(0, null, error, null);
            }

            @Override
            public void onSuccess(JSONObject json) {
                handler.x(1, null, json);
            }
        });
    }

}
