/*
 * Lists the documents of one case and lets the user delete them. onCreate reads the caseID and
 * docType intent extras, binds the views, and gives DocumentAdapter the documents list plus an
 * IndexListener that turns a row index into a delete request. loadDocumentDetails appends the
 * parsed records and notifies the adapter, while deleteDocument only reports the server's message.
 * Both requests show the progress bar from onStart until a failure or a parsed response arrives.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.DocumentAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.IndexListener;
import com.meldara.casewatch.model.DocumentRecord;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocumentDetailsListActivity extends BaseActivity {
    /**
     * Shared with the adapter by reference, so it is filled in place with addAll and the adapter
     * is notified; the list object is never replaced.
     */
    List<DocumentRecord> documents = new ArrayList<DocumentRecord>();
    DocumentAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout dataLayout;
    ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_deatils_list);
        setupToolbar(AppUtils.getLabel("Index-15"), true);
        dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        // Stays hidden until a successful response carries at least one record, so a case with no
        // documents keeps the content area hidden.
        dataLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(DocumentDetailsListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DocumentAdapter(DocumentDetailsListActivity.this, documents, new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                // The index comes from the adapter callback and must be valid for documents at the
                // time of the tap; only that record's iid is sent to the server.
                deleteDocument(documents.get(index).getIid());
            }
        });
        recyclerView.setAdapter(adapter);
        // The keys are case-sensitive and must match what DocumentListActivity puts, caseID and
        // docType; a missing extra passes null into the request.
        loadDocumentDetails(getIntent().getStringExtra("caseID"), getIntent().getStringExtra("docType"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Results are appended to documents without clearing, so this method relies on being called
     * once, from onCreate.
     */
    private void loadDocumentDetails(String caseId, String docType) {
        ApiRequests.getCaseDocDetails(R.string.internet_connection_error_text, this, caseId, docType, new JsonHttpResponseHandler() {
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
                // Hidden before the status switch, so every parsed response removes the progress
                // bar, whatever its status.
                progressBar.setVisibility(View.GONE);
                int validResponse = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (validResponse) {
                    case 0:
                        // If request is successful
                        List<DocumentRecord> docid = ResponseParser.parseDocumentRecordList(response);

                        // Example: two parsed records make the content area visible and grow the
                        // list by two; zero records leave the screen as it was.
                        if (docid.size() != 0) {
                            dataLayout.setVisibility(View.VISIBLE);
                            documents.addAll(docid);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    // Status 1 only shows the server message in a toast, without calling
                    // AppUtils.handleErrorMessage.
                    case 1:
                        // If request failed
                        Toast.makeText(DocumentDetailsListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();


                }
            }
        });
    }

    /**
     * Sends a delete request for one document iid and reports the outcome; documents and the
     * adapter are not changed here.
     */
    private void deleteDocument(String iid) {
        ApiRequests.deleteDocument(R.string.internet_connection_error_text, this, iid, new JsonHttpResponseHandler() {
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
                int validResponse = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (validResponse) {
                    // the server's message is shown for both outcomes
                    case 0:
                    // Status values other than 0 and 1 fall outside both cases and show nothing.
                    case 1:
                        Toast.makeText(DocumentDetailsListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }
}
