/*
 * Shows a board of cases for a court that the user picks from a searchable spinner. onCreate binds
 * the views, connects an empty case list to DisplayBoardAdapter and calls loadCourts. When the
 * court request succeeds, the spinner is filled with a placeholder entry followed by the parsed
 * courts, and the first real court is selected. Selecting any non-placeholder entry stores its
 * court and bench ids and calls loadCases, whose success handler refills the adapter. Both
 * requests map the response status through ResponseParser.toSortOrder and act only on 0 (success)
 * and 1 (failure); any other value changes nothing.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CourtAdapter;
import com.meldara.casewatch.adapter.DisplayBoardAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CourtItem2;
import com.meldara.casewatch.model.DisplayBoardItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DisplayBoardActivity extends BaseActivity {
    /**
     * Stays null until the court request succeeds. The listener checks for null and reads this
     * list by spinner position, so it must hold the same items, in the same order, as the adapter
     * given to courtSpinner.
     */
    List<CourtItem2> courts;
    /**
     * Handed to DisplayBoardAdapter at construction and cleared on each successful case load
     * before the adapter receives the new rows.
     */
    public List<DisplayBoardItem> cases = new ArrayList<>();
    RecyclerView caseRecyclerView;
    LinearLayoutManager layoutManager;
    DisplayBoardAdapter caseAdapter;
    ProgressBar progressBar;
    LinearLayout dataLayout;

    SearchableSpinner courtSpinner;
    /**
     * Last court and bench ids picked in the spinner; both are empty strings until a real court is
     * selected.
     */
    String selectedCourtId = "";
    String selectedBenchId = "";

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow the finish that super.onBackPressed starts, so
        // that the back animations replace the default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_board_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(AppUtils.getLabel("Index-468"), true);

        dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        // The content area stays hidden until a court or case request returns status 0; the
        // failure paths never show it.
        dataLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        caseRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        courtSpinner = findViewById(R.id.spinnerCourt);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        caseRecyclerView.setLayoutManager(layoutManager);
        // cases is empty here; rows appear only after loadCases succeeds.
        caseAdapter = new DisplayBoardAdapter(this, cases);
        caseRecyclerView.setAdapter(caseAdapter);
        // Cases are not requested from here. They load through the spinner listener once the
        // courts arrive and a court is selected.
        loadCourts();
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
     * Requests the court list once. On success it builds the spinner data and registers
     * courtSelectedListener. On HTTP failure it only logs, which leaves the content area hidden
     * and the spinner empty.
     */
    private void loadCourts() {
        ApiRequests.getAllDisplayBoardCourt(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int validResponse = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (validResponse) {
                    case 0:
                        // If request is successful
                        dataLayout.setVisibility(View.VISIBLE);
                        courts = new ArrayList<CourtItem2>();
                        // Position 0 is a placeholder named by the Index-1208 label, so each
                        // spinner position is one higher than the matching index in the parsed
                        // list.
                        CourtItem2 courtItem2 = new CourtItem2();
                        courtItem2.setCourtname(AppUtils.getLabel("Index-1208"));
                        courts.add(courtItem2);
                        List<CourtItem2> courtList = ResponseParser.parseCourtItem2List(response);
                        courts.addAll(courtList);
                        CourtAdapter courtAdapter = new CourtAdapter(DisplayBoardActivity.this, android.R.layout.simple_spinner_item, courts, true);
                        courtSpinner.setAdapter(courtAdapter);
                        // The listener is registered after the adapter, so every position it
                        // receives indexes into this courts list.
                        courtSpinner.setOnItemSelectedListener(courtSelectedListener);
                        // Example: three parsed courts give a four-entry list, and position 1, the
                        // first real court, is selected; this fires the listener and loads its
                        // cases. With no parsed courts only the placeholder remains and nothing
                        // loads.
                        if (courts.size() > 1)
                            courtSpinner.setSelection(1);
                        break;
                    case 1:
                        // If request failed
                        Toast.makeText(DisplayBoardActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The server message is both toasted and passed to
                        // AppUtils.handleErrorMessage.
                        AppUtils.handleErrorMessage(DisplayBoardActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Fetches display-board rows for one court and bench. The progress bar appears on start and is
     * hidden on HTTP failure and on any parsed response, before the status is checked.
     */
    private void loadCases(String courtId, String benchId) {
        ApiRequests.showDisplayBoard(R.string.internet_connection_error_text, this, courtId, benchId, new JsonHttpResponseHandler() {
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
                    case 0:
                        // If request is successful
                        dataLayout.setVisibility(View.VISIBLE);
                        cases.clear();
                        List<DisplayBoardItem> auctions = ResponseParser.parseStringMapList(response);
                        // An empty result still clears the list and shows the content area, with a
                        // short toast from the Index-1395 label.
                        if (auctions.size() == 0)
                            Toast.makeText(DisplayBoardActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                        caseAdapter.replaceItems(auctions);
                        break;
                    case 1:
                        // If request failed
                        Toast.makeText(DisplayBoardActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(DisplayBoardActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    AdapterView.OnItemSelectedListener courtSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Entries are told apart by name only: any entry whose name equals the Index-1208
            // label, ignoring case, loads nothing.
            if (courts != null && !courts.get(i).getCourtname().equalsIgnoreCase(AppUtils.getLabel("Index-1208"))) {
                // skip the placeholder entry
                selectedCourtId = courts.get(i).getCourtId();
                selectedBenchId = courts.get(i).getBenchId();
                loadCases(selectedCourtId, selectedBenchId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

}
