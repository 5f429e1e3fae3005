/*
 * Fetches one section of a court case's record and shows it as HTML in a WebView. onCreate reads
 * the "Title", "caseID" and "docType" extras, binds the views and starts loadCaseReport. On a
 * success status it takes the first parsed CaseDetails2 and picks the field that matches docType.
 * On a failure status it shows the no-record text for the general details, or the server message
 * for any named section.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customView.CustomTextView;
import com.meldara.casewatch.model.CaseDetails2;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

public class CaseReportDetailsActivity extends BaseActivity {
    ProgressBar progressBar;
    WebView webView;
    CustomTextView noRecordView;

    /**
     * Runs one request for the case id and section, keeps the progress bar visible until a reply
     * arrives, and writes the result into webView or noRecordView.
     */
    private void loadCaseReport(String id, String docType) {
        ApiRequests.getCaseDocDetails(R.string.internet_connection_error_text, this, id, docType, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                progressBar.setVisibility(View.GONE);

                // The response status is mapped to 0 for data found and 1 for nothing to show; any
                // other value falls through without changing the screen.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:

                        List<CaseDetails2> userDetailsList = ResponseParser.parseCaseDetails2List(response);
                        // With no parsed records the WebView is left empty, though the progress
                        // bar has already been hidden.
                        if (userDetailsList == null || userDetailsList.size() == 0) {
                            return;
                        }

                        // docType is compared without regard to case, so "Notices" and "notices"
                        // both load the notices field. A docType that matches none of the names
                        // leaves the WebView empty.
                        if(docType.equalsIgnoreCase("earliercourt")){
                            AppUtils.loadHtml(userDetailsList.get(0).getEarlierCourtDetails(), webView);
                        }

                        if(docType.equalsIgnoreCase("notices")){
                            AppUtils.loadHtml(userDetailsList.get(0).getNotices(), webView);
                        }

                        if(docType.equalsIgnoreCase("officereports")){
                            AppUtils.loadHtml(userDetailsList.get(0).getOfficeReports(), webView);
                        }

                        if(docType.equalsIgnoreCase("caveat")){
                            AppUtils.loadHtml(userDetailsList.get(0).getCaveat(), webView);
                        }

                        // An empty docType stands for the case's general details rather than a
                        // named section.
                        if(docType.equalsIgnoreCase("")){
                            AppUtils.loadHtml(userDetailsList.get(0).getDetails(), webView);
                        }

                        break;

                    case 1:
                        // Only the general-details view uses the inline no-record text; named
                        // sections report the server's message instead.
                        if(docType.equalsIgnoreCase("")){
                            noRecordView.setVisibility(View.VISIBLE);
                        }else {
                            Toast.makeText(CaseReportDetailsActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                            AppUtils.showMessage(CaseReportDetailsActivity.this,
                                    statusResponse.getMessage());
                        }
                        break;
                }

            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps in the back animation pair so leaving this screen mirrors the forward transition.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_report_details);

        String title = getIntent().getStringExtra("Title");
        setupToolbar(title, true);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);

        noRecordView = findViewById(R.id.tv_no_record_found);
        noRecordView.setVisibility(View.GONE);

        // The case id and section type come from the launching Intent and are used as given.
        loadCaseReport(getIntent().getStringExtra("caseID"),getIntent().getStringExtra("docType"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
