/*
 * Runs the launch screen. After a 500 ms delay it checks connectivity. When online, it asks the
 * server for the current version of the regional-word data and compares it with the version kept
 * in SessionStore. If they differ, it downloads the words, puts them in ApiLogger.cache for
 * immediate use, and saves them to the database in DataSaveTask, which then clears the cache and
 * stores the new version. Most paths end in openNextScreen, which picks the next activity from the
 * session token and network state.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.AppVersion;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.receiver.ConnectivityChecker;
import com.meldara.casewatch.util.ApiLogger;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // A Handler created in onCreate posts to the main thread, so the runnable can start
        // activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no connection the version check is skipped and the app goes straight to the
                // next screen.
                if (ConnectivityChecker.isConnected()) {
                    checkAppVersion();
                } else {
                    openNextScreen();
                }
            }
        }, 500);
    }

    private void checkAppVersion() {
        ApiRequests.getApiVersion(R.string.internet_connection_error_text, SplashActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                // A status of 1 shows the message and hands it to handleErrorMessage, and this
                // branch does not call openNextScreen.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SplashActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SplashActivity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        List<AppVersion> appVersions = ResponseParser.parseAppVersionList(response);
                        // A null or empty version list skips the update and moves on.
                        if (appVersions != null && appVersions.size() > 0) {
                            String versionValue = appVersions.get(0).getVersion();
                            Log.e("Version Server: ", versionValue);
                            // Compared without regard to case. The stored version changes only in
                            // DataSaveTask.onPostExecute, after the database save. If that save
                            // never finishes, the next launch sees a mismatch and downloads again.
                            if (!versionValue.equalsIgnoreCase(SessionStore.getVersionData())) {
                                Log.e("Version Data Update: ", "True");
                                downloadData(versionValue);
                            } else {
                                Log.e("Version Data Update: ", "False");
                                openNextScreen();
                            }
                        } else {
                            openNextScreen();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                // A failed version check still moves on, after toasting the raw response text.
                Toast.makeText(SplashActivity.this, "" + responseString, Toast.LENGTH_SHORT).show();
                openNextScreen();
            }
        });
    }

    private void downloadData(final String version) {
        ApiRequests.getAllRegionalWords(R.string.internet_connection_error_text, SplashActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SplashActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SplashActivity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        // The response is parsed into a map of maps of strings, which is handed to
                        // both the database task and the in-memory cache.
                        HashMap<String, HashMap<String, String>> response2 = ResponseParser.parseNestedStringMap(response);
                        new DataSaveTask(response2, version).execute();

                        // Setting the cache before openNextScreen makes the new words available
                        // right away, because the next screen opens without waiting for the
                        // background save.
                        ApiLogger.cache = response2;
                        openNextScreen();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                Toast.makeText(SplashActivity.this, "" + responseString, Toast.LENGTH_SHORT).show();
                openNextScreen();
            }
        });
    }

    /**
     * Routes by network and token. Online with a token goes to MainActivity, passing
     * FromOfflineCause if it arrived in this intent. Online without a token goes to LoginActivity.
     * Offline without a token also goes to LoginActivity. Offline with a token goes to
     * DatewiseOfflineCauseListActivity. finish() then removes the splash from the back stack.
     */
    public void openNextScreen() {
        String token = SessionStore.getToken();
        Intent intent;
        // Network is checked again here with ApiRequests.isNetworkAvailable, separately from the
        // ConnectivityChecker test in onCreate.
        boolean isNetwork = ApiRequests.isNetworkAvailable(SplashActivity.this);
        if (isNetwork) {
            boolean hasToken = token.isEmpty() ? false : true;
            if (hasToken) {
                intent = new Intent(SplashActivity.this, MainActivity.class);
                if (getIntent().hasExtra("FromOfflineCause"))
                    intent.putExtra("FromOfflineCause", true);
            } else {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        } else {
            if (token.isEmpty()) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, DatewiseOfflineCauseListActivity.class));
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }
        }
        finish();
    }

    /**
     * Holds the downloaded map and its version so the database write runs off the main thread, and
     * the version is recorded only after the write.
     */
    private final class DataSaveTask extends AsyncTask<Void, Void, String> {
        HashMap<String, HashMap<String, String>> cacheData;
        String version;

        public DataSaveTask(HashMap<String, HashMap<String, String>> response2, String version) {
            this.cacheData = response2;
            this.version = version;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Save Regional Words Data To DataBase (From Cache)
            new CaseWatchDatabase(SplashActivity.this).saveTranslations(cacheData);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String data) {
            ApiLogger.cache = null;
            SessionStore.setVersionData(version);
        }

    }

}
