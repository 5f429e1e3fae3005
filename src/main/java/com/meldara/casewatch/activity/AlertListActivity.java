/*
 * Lists alert log entries page by page, with an optional search term. Every page comes from
 * loadAlerts, which is called by the first load, by the scroll listener, by a submitted query and
 * by clearing the search. The shared page counter, searchText and hasMore flag tie these calls
 * together. A reply for page one replaces the adapter's items, later pages are appended, and page
 * then advances. Replies whose page or search text no longer match the current fields are dropped,
 * so a late answer to an older query cannot overwrite newer results.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.AlertAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.SmsLog;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlertListActivity extends BaseActivity {
    ProgressBar progressBar;
    RecyclerView recyclerView;
    AlertAdapter adapter;
    List<SmsLog> alerts = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Refilled from the layout manager on each downward scroll to detect when the end of the list
     * is reached.
     */
    private int visibleCount, totalCount, firstVisiblePosition;
    /**
     * Next page to request, counting from 1. Any new search or clear resets it to 1, and it rises
     * only after a non-empty page arrives.
     */
    private Integer page = 1;
    /**
     * True while another page may exist and no scroll-triggered request is pending.
     */
    private boolean hasMore = true;
    /**
     * Current search term; an empty string requests the unfiltered list.
     */
    String searchText="";
    SearchView searchView;
    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_list);
        setupToolbar(AppUtils.getLabel("Alerts List"), true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCaseList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlertAdapter(this, alerts);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 10 rows on screen, first visible position 40 and 50 items in total
                // gives 10 + 40 >= 50, which triggers the next page load.
                if (dy > 0) { //check for scroll down
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (hasMore && (visibleCount + firstVisiblePosition) >= totalCount) {
                        // Cleared before the request so further scroll events do not fetch the
                        // same page again. A failed request or a non-empty load sets it again.
                        hasMore = false;
                        loadAlerts(page, searchText);

                    }
                }
            }
        });
        // The first load asks for page 1 with an empty search term.
        loadAlerts(page, searchText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alert_list, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        // search_src_text is the appcompat id of the EditText inside the SearchView.
        final EditText searchSrcText = (EditText) searchView.findViewById(R.id.search_src_text);

        searchSrcText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchSrcText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));
        searchSrcText.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        ImageView closeButton= (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        searchSrcText.setHint(AppUtils.getLabel("Index-1403"));
        searchSrcText.setCursorVisible(true);
        // The close button clears the query and reloads page 1 unfiltered.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSrcText.setText("");
                page =1;
                searchText ="";
                loadAlerts(page,searchText);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                page =1;
                searchText ="";
                // Returning true tells SearchView that this listener has handled the close.
                loadAlerts(page,searchText);
                return true;
            }
        });

        // Reflection sets a private TextView field to use the app's cursor drawable. Any exception
        // is swallowed and leaves the default cursor in place.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchSrcText, R.drawable.app_search_curser); // use the app's cursor drawable in the search field
        } catch (Exception e) {

        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is ignored. Returning false lets SearchView carry out its default
                // submit handling as well.
                if (adapter != null && !query.isEmpty()) {
                    searchText = query;
                    page =1;
                    loadAlerts(page,searchText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // app icon in action bar clicked
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These parameters shadow the fields. The callback keeps the values as they were at request
     * time, so they can be compared with the fields when the reply arrives.
     */
    private void loadAlerts(final int page,String searchText) {
        ApiRequests.getMyAlertList(R.string.internet_connection_error_text, AlertListActivity.this, page,
                searchText, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        // Re-enables scroll loading after a failed request, so the next downward
                        // scroll retries the same page.
                        hasMore = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        // Example: the user searches "abc" and then "abd" before the first reply
                        // comes back. The "abc" reply no longer matches searchText, so it is
                        // ignored.
                        if (page != AlertListActivity.this.page || !searchText.equals(AlertListActivity.this.searchText)) {
                            return;
                        }
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                List<SmsLog> list = ResponseParser.parseSmsLogList(response);
                                if (list.size() != 0) {
                                    // Page 1 replaces the whole list and any later page is
                                    // appended. Either way page then advances by one.
                                    if (AlertListActivity.this.page == 1) {
                                        adapter.setItems(list);
                                    } else {
                                        adapter.addItems(list);
                                    }
                                    AlertListActivity.this.page++;
                                    hasMore = true;
                                } else {
                                    // An empty first page shows a notice and clears the list. An
                                    // empty later page only stops further paging.
                                    if (AlertListActivity.this.page == 1) {
                                        Toast.makeText(AlertListActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                                        adapter.setItems(list);
                                    }
                                    // Scroll loading stays off until a later non-empty page or a
                                    // failed request sets the flag again.
                                    hasMore = false;
                                }
                                break;
                            case 1:
                                Toast.makeText(AlertListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.handleFailure(AlertListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }
}
