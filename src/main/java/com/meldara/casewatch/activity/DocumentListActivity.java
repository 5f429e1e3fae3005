/*
 * Lists case references from getTotalDocDetails and sends each row either to its case details or
 * to its document list. onCreate uses the member-list layout with its add button hidden, connects
 * CaseAdapter to the documents list with a PageNavListener, and calls loadDocuments. A status 0
 * response replaces the list with the parsed CaseRef items and notifies the adapter. A status 1
 * response toasts the server message.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CaseAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.PageNavListener;
import com.meldara.casewatch.model.CaseRef;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocumentListActivity extends BaseActivity {
    /**
     * Holds CaseRef rows rather than documents; the adapter keeps this same list, and both
     * navigation callbacks read it by row position.
     */
    List<CaseRef> documents = new ArrayList<CaseRef>();
    CaseAdapter documentAdapter;
    RecyclerView recyclerView;
    LinearLayout dataLayout;
    FloatingActionButton addMemberButton;
    ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        setupToolbar(AppUtils.getLabel("Index-1444"), true);
        dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        addMemberButton = findViewById(R.id.fab_add_member);
        // The layout's add button is hidden at once and never shown again in this activity.
        addMemberButton.hide();
        dataLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(DocumentListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        documentAdapter = new CaseAdapter(DocumentListActivity.this, documents,
                new PageNavListener() {
                    @Override
                    public void onNavBack(int index) {

                        // The details screen receives the id under caseId, while the document list
                        // below expects caseID; each key has to match what its target reads.
                        Intent intent = new Intent(DocumentListActivity.this, CaseDetailsActivity.class);
                        intent.putExtra("caseId", documents.get(index).getCaseid());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    }

                    @Override
                    public void onNavForward(int index) {

                        Intent intent = new Intent(DocumentListActivity.this, DocumentDetailsListActivity.class);
                        // DocumentDetailsListActivity reads only caseID and docType, and it sets
                        // its own toolbar title from the same Index-15 label.
                        intent.putExtra("Title", AppUtils.getLabel("Index-15"));
                        // docType is fixed to doc on this path and is passed unchanged to
                        // getCaseDocDetails.
                        intent.putExtra("docType", "doc");
                        intent.putExtra("caseID", documents.get(index).getCaseid());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

                    }
                });
        recyclerView.setAdapter(documentAdapter);
        loadDocuments();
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
     * Runs only from onCreate, so returning from a child screen does not refresh the list.
     */
    private void loadDocuments() {
        ApiRequests.getTotalDocDetails(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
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
                // Hidden before the status check, so the progress bar disappears for every parsed
                // response.
                progressBar.setVisibility(View.GONE);
                int validResponse = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (validResponse) {
                    case 0:
                        // If request is successful
                        dataLayout.setVisibility(View.VISIBLE);
                        List<CaseRef> members = ResponseParser.parseCaseRefList(response);
                        // Cleared before addAll so the list mirrors the latest response; for
                        // example, five parsed refs leave exactly five rows.
                        documents.clear();
                        documents.addAll(members);
                        documentAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // If request failed
                        Toast.makeText(DocumentListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

}
