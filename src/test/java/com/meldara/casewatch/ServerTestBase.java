package com.meldara.casewatch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SearchApi;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.util.ApiLogger;
import com.meldara.casewatch.util.AppPreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.ApiServer;

import static org.junit.Assert.fail;

/** Runs the app under Robolectric against the API replacement server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("casewatch.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAppState() throws Exception {
        // The preferences singleton and the words cache outlive a test's application
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiLogger.cache = null;
        // Robolectric's networks carry no type name, which a device's always do
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        System.setProperty("casewatch.api.base", server.baseUrl());
    }

    private static int users;

    /** Posts one request to the replacement server, as SearchApi does, and returns its answer. */
    protected static JSONObject post(String endpoint, JSONObject body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A new user, signed up on the server (password "Secret@1"); returns the user id. */
    protected static String signUp() {
        String id = "user" + (++users) + "x" + (System.nanoTime() % 100000);
        post("SignUp", json("Userid", id, "Email", id + "@example.com", "Password", "Secret@1",
                "Mobileno", "9876543210", "Name", "Test User", "Paymentplanid", "11", "Islawer", "1"));
        return id;
    }

    /** A new user, signed in on this device, with its plan paid (the test's own markOrderPaid). */
    protected static String signIn() {
        String id = signInUnpaid();
        payOrder();
        return id;
    }

    /** Marks the signed-in user's sign-up order paid: the billing stand-in never does. */
    protected static void payOrder() {
        try {
            server.markOrderPaid(call("MyTransactions").getJSONArray("data").getJSONObject(0).getString("Order ID"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A new user, signed in on this device the way LoginActivity leaves the session; its order stays unpaid. */
    protected static String signInUnpaid() {
        String id = signUp();
        try {
            JSONObject user = post("LoginCW", json("userid", id, "password", "Secret@1"))
                    .getJSONArray("data").getJSONObject(0);
            SessionStore.setToken(user.getString("Access_Token"));
            SessionStore.setUserId(user.getString("UserId"));
            SessionStore.setIid(user.optString("Iid"));
            SessionStore.setEmail(user.optString("Email"));
            SessionStore.setMobileNo(user.optString("Mobile"));
            SessionStore.setAdminFlag(user.optString("IsAdmin"));
            SessionStore.setLogin(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return id;
    }

    /** The server's words in memory, as SplashActivity leaves them after a download. */
    protected static void loadWords() {
        ApiLogger.cache = ResponseParser.parseNestedStringMap(post("AllRegionalWords", new JSONObject()));
    }

    /** A request of the signed-in user, with the session keys the app sends. */
    protected static JSONObject call(String endpoint, Object... keysAndValues) {
        JSONObject body = json(keysAndValues);
        try {
            return post(endpoint, body.put("accesstoken", SessionStore.getToken()).put("userid", SessionStore.getUserId()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the app's requests are answered and their answers handled. */
    protected static void quiet() {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(SearchApi.class, "httpClient")).dispatcher();
        // three quiet checks a frame apart, so layout passes (which tell spinners' listeners) have run
        for (int i = 0; i < 3; i++) {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the latest dialog's positive button. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The message of the latest dialog. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until the condition holds: server answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the app's pending calls finish for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** No Wi-Fi or mobile network, as ApiRequests.isNetworkAvailable sees it. */
    protected static void goOffline() {
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
            Shadows.shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** A search submitted without a network sends nothing, so it must leave no dialog blocking the screen. */
    protected static void searchOffline(Activity screen) {
        goOffline();
        ((androidx.appcompat.widget.SearchView) ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery("x", true);
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            fail("a dialog still blocks the screen");
        }
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Whether the view, or one inside it, shows this text (as a button's label). */
    protected static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
